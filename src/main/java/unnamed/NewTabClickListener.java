/*
 * Ends the card switch screen with result 1 in "browser_card_switch_result" and RESULT_OK, then
 * replaces the default closing animation with the card switch exit animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.SwitchBrowserCardActivity;

/**
 * 新建卡片按钮：返回结果 1，由 AlphaActivity 在起始页打开一张新卡。
 */
public class NewTabClickListener implements View.OnClickListener {

    private final SwitchBrowserCardActivity activity;

    public NewTabClickListener(SwitchBrowserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("browser_card_switch_result", 1);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // This runs after finish so the exit animation replaces the default transition; 0 means
        // the screen underneath gets no enter animation.
        activity.overridePendingTransition(0, R.anim.card_switch_exit);
    }
}
