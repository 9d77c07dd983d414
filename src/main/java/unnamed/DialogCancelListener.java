package unnamed;

import android.content.DialogInterface;

/**
 * The clipboard dialog's cancel: dismisses it.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
