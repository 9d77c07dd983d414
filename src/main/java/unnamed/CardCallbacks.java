/*
 * Callback object for the card switcher's OverView. It acts only through the
 * SwitchBrowserCardActivity passed in, using that activity's static lockBack and its mainHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.SwitchBrowserCardActivity;
import com.synobex.android.glow.ui.view.overview.views.OverView;

/**
 * 卡片切换页的回调：点一张卡返回结果 2 和它的位置；滑走一张卡先锁住返回键，再由主线程消息 1001
 * 按卡的 hashCode 移除它。
 */
public class CardCallbacks implements OverView.Callbacks {

    private final SwitchBrowserCardActivity activity;

    public CardCallbacks(SwitchBrowserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardClicked(int position) {
        Intent intent = new Intent();
        intent.putExtra("browser_card_switch_result", 2);
        intent.putExtra("browser_card_switch_position", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called right after finish: the value 0 means no enter animation, and card_switch_exit
        // plays for the leaving screen.
        activity.overridePendingTransition(0, R.anim.card_switch_exit);
    }

    @Override
    public void onCardDismissed(int position, Object card) {
        SwitchBrowserCardActivity.lockBack(activity);
        // arg2 is not used and is sent as 0.
        activity.mainHandler.obtainMessage(1001, card.hashCode(), 0).sendToTarget();
    }
}
