/*
 * Callback for the share SDK's interface. Each of the three outcomes shows a short toast from a
 * string resource; the returned object and the error details are not used.
 */
package unnamed;

import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Toasts the outcome of a QQ or Qzone share.
 */
public class ShareUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        T.s(R.string.share_success);
    }

    @Override
    public void onError(UiError uiError) {
        T.s(R.string.share_failed);
    }

    @Override
    public void onCancel() {
        T.s(R.string.share_canceled);
    }
}
