/*
 * A single listener serves both buttons of DownloadFileActivity. It branches on the clicked view's
 * id to call one of the activity's static helpers.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.DownloadFileActivity;

/**
 * Download button starts the download, the pick button opens the folder picker.
 */
public class DownloadClickListener implements View.OnClickListener {

    private DownloadFileActivity activity;

    public DownloadClickListener(DownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored, so attaching this listener to a third view does nothing.
        switch (v.getId()) {
            case R.id.download_button:
                DownloadFileActivity.download(activity);
                break;
            case R.id.pick_path_button:
                DownloadFileActivity.showFilePickerDialog(activity);
                break;
        }
    }
}
