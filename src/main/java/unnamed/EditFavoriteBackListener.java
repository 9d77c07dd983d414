package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.EditFavoriteActivity;

/**
 * The toolbar's back arrow closes the edit screen without saving.
 */
public class EditFavoriteBackListener implements View.OnClickListener {

    private final EditFavoriteActivity activity;

    public EditFavoriteBackListener(EditFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
