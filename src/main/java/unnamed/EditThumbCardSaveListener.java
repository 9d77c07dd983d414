/*
 * Forwards a click to the static EditThumbCardActivity.save with the activity it was built for.
 * All of the saving work happens there.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.EditThumbCardActivity;

/**
 * 编辑主页卡片页的保存按钮
 */
public class EditThumbCardSaveListener implements View.OnClickListener {

    private final EditThumbCardActivity activity;

    public EditThumbCardSaveListener(EditThumbCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditThumbCardActivity.save(activity);
    }
}
