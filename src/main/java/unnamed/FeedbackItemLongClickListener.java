/*
 * On a long press, copies a contact value to the system clipboard. It then passes the formatted
 * feedback_copied text, along with the screen's root layout, to T.ssb.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.FeedbackActivity;

/**
 * Long press copies the item's value (second: the WeChat account, third: the site URL) and says so.
 */
public class FeedbackItemLongClickListener implements View.OnLongClickListener {
    private final FeedbackActivity activity;

    public FeedbackItemLongClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        // Only the second row's ids select the account string. Any other id, including the third
        // row's, copies the site URL.
        String text = activity.getStringRes(id == R.id.second_item_layout || id == R.id.second_item_text ? R.string.feedback_wechat_id : R.string.feedback_site_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        T.ssb(FeedbackActivity.getRootLayout(activity), String.format(activity.getStringRes(R.string.feedback_copied), text));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
