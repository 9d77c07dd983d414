package unnamed;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.synobex.android.glow.ui.activity.DownloadFileActivity;

/**
 * The chosen folder becomes the download folder and is shown in the path field.
 */
public class DownloadSelectionListener implements DialogSelectionListener {

    private DownloadFileActivity activity;

    public DownloadSelectionListener(DownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedFilePaths(String[] files) {
        if (files.length > 0) {
            DownloadFileActivity.getSavePathEdit(activity).setText(DownloadFileActivity.setSavePath(activity, files[0]));
        }
    }
}
