package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.EditFavoriteActivity;

/**
 * The save button writes the edited title back through EditFavoriteActivity.save.
 */
public class EditFavoriteSaveListener implements View.OnClickListener {

    private final EditFavoriteActivity activity;

    public EditFavoriteSaveListener(EditFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditFavoriteActivity.save(activity);
    }
}
