/*
 * Dispatches the picture viewer's taps by view id; any id other than the two handled here does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.SaveWebPictureActivity;
import com.synobex.android.glow.ui.activity.ViewWebPictureActivity;

/**
 * Save opens the save screen for the shown picture; back closes the viewer.
 */
public class PictureClickListener implements View.OnClickListener {

    private ViewWebPictureActivity activity;

    public PictureClickListener(ViewWebPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_picture_save_layout:
                // The save screen gets the picture only through the "web_picture_url" extra. The
                // viewer is not finished, so it stays underneath while the save screen is open.
                activity.startActivity(new Intent(activity, SaveWebPictureActivity.class)
                        .putExtra("web_picture_url", ViewWebPictureActivity.getPictureUrl(activity)));
                break;
            case R.id.web_picture_back:
                activity.finish();
                break;
        }
    }
}
