/*
 * Reacts to a finished system download by reading its ID from the broadcast's EXTRA_DOWNLOAD_ID
 * extra and looking it up in the info map that GlowDownload.MANAGER() shares. For a matching
 * entry, it builds a dialog on the activity given to the constructor. The dialog's confirm button
 * passes that entry's bean and the activity to openDownloadFile. The ID is then removed from the
 * map whether or not a match was found.
 */
package com.synobex.android.glow.receiver;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.synobex.android.athena.util.L;
import com.synobex.android.glow.bean.DownloadInfoBean;
import com.synobex.android.glow.function.GlowDownload;

import java.util.Map;

/**
 * 下载完成广播接收器
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private Activity         activity;
    /**
     * Set for the duration of onReceive, so a broadcast that arrives while another is still being
     * handled is dropped rather than queued.
     */
    private boolean handling = false;

    public DownloadBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!handling) {
            handling = true;
            // Falls back to -1 when the extra is missing, so the loop below then matches only if
            // the map happens to hold that key.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            L.i("下载信息池大小：" + GlowDownload.MANAGER().getDownloadInfoMap().size());

            for (final Map.Entry<Long, DownloadInfoBean> entry : GlowDownload.MANAGER().getDownloadInfoMap().entrySet()) {

                if (entry.getKey() == downloadId) {

                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("打开文件")
                            .setMessage("下载完成，是否打开该文件？（浏览器不能确保该文件的安全性）")
                            .create();
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GlowDownload.MANAGER().openDownloadFile(entry.getValue(), activity);
                        }
                    });
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog can be closed only through its two buttons.
                    alert.setCancelable(false);
                    alert.show();
                }
            }

            try {
                // Runs right after the dialog is shown, so the confirm button relies on the bean
                // captured in entry rather than on a later map lookup.
                GlowDownload.MANAGER().getDownloadInfoMap().remove(downloadId);
            } catch (Exception e) {
                L.e(e.toString());
            }

            handling = false;
        }
    }
}
