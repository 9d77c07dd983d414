/*
 * Calls finish() on FavoriteListActivity when the toolbar's navigation is clicked. No result is
 * set here, so no favorite URL is returned.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.FavoriteListActivity;

/**
 * The toolbar's back arrow closes the favorite list.
 */
public class FavoriteListBackListener implements View.OnClickListener {

    private final FavoriteListActivity activity;

    public FavoriteListBackListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
