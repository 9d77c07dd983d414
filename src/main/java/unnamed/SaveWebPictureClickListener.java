/*
 * Dispatches the save screen's two buttons by view id to static helpers on the activity, which
 * hold the save and picker work; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.SaveWebPictureActivity;

/**
 * Save button saves the picture, the pick button opens the folder picker.
 */
public class SaveWebPictureClickListener implements View.OnClickListener {

    private SaveWebPictureActivity activity;

    public SaveWebPictureClickListener(SaveWebPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                SaveWebPictureActivity.save(activity);
                break;
            case R.id.pick_path_button:
                SaveWebPictureActivity.showFilePickerDialog(activity);
                break;
        }
    }
}
