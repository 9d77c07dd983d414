/*
 * Keeps the activity and the text captured when the dialog was built. On OK it hands that text to
 * AlphaActivity.submitFromActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.synobex.android.glow.ui.activity.AlphaActivity;

/**
 * The clipboard dialog's OK: opens or searches the copied text.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {

    private final AlphaActivity activity;
    private final String text;

    public DialogOkListener(AlphaActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the submission runs, so it is already gone when the
        // activity acts on the text.
        dialog.dismiss();
        AlphaActivity.submitFromActivity(activity, text);
    }
}
