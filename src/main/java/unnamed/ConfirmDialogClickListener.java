package unnamed;

import android.content.DialogInterface;

import com.synobex.android.glow.ui.activity.settings.SettingsActivity;

/**
 * A confirm dialog's OK button. Code 21 (clear cache) hands the clearing to the work handler
 * (message 10002); cacheClearIdle is false while a clearing runs, so a second OK starts none.
 */
public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    private final int code;

    public ConfirmDialogClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 21 && SettingsActivity.isCacheClearIdle(activity)) {
            SettingsActivity.markCacheClearing(activity);
            activity.workHandler.obtainMessage(10002).sendToTarget();
        }
    }
}
