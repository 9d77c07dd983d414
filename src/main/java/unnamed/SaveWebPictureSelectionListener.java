package unnamed;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.synobex.android.glow.ui.activity.SaveWebPictureActivity;

/**
 * The chosen folder becomes the save folder and is shown in the path field.
 */
public class SaveWebPictureSelectionListener implements DialogSelectionListener {

    private SaveWebPictureActivity activity;

    public SaveWebPictureSelectionListener(SaveWebPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedFilePaths(String[] files) {
        if (files.length > 0) {
            SaveWebPictureActivity.getPathEdit(activity).setText(SaveWebPictureActivity.setSavePath(activity, files[0]));
        }
    }
}
