/*
 * Calls finish() on EditThumbCardActivity when the toolbar's navigation is clicked, so any edits
 * on screen are dropped.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.EditThumbCardActivity;

/**
 * 编辑主页卡片页工具栏的返回：不保存，直接关闭。
 */
public class EditThumbCardBackListener implements View.OnClickListener {

    private final EditThumbCardActivity activity;

    public EditThumbCardBackListener(EditThumbCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
