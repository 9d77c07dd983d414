/*
 * Dispatches a tap on one of the share screen's targets by view id to the activity's static share
 * helpers. The first two targets use the same helper and differ only in the scene constant passed
 * to it.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.ShareUrlActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The four targets of the share screen: WeChat chat, Moments, QQ and Qzone.
 */
public class ShareClickListener implements View.OnClickListener {

    private ShareUrlActivity activity;

    public ShareClickListener(ShareUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is marked as sharing before the switch, so this happens even for a view id
        // that matches no case.
        ShareUrlActivity.markSharing(activity);
        switch (v.getId()) {
            case R.id.wechat_layout:
                ShareUrlActivity.shareToWeChat(activity, SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.moments_layout:
                ShareUrlActivity.shareToWeChat(activity, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.qq_layout:
                ShareUrlActivity.shareToQq(activity);
                break;
            case R.id.qzone_layout:
                ShareUrlActivity.shareToQzone(activity);
                break;
        }
    }
}
