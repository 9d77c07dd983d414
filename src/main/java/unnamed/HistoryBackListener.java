/*
 * Calls finish() on HistoryActivity when the toolbar's navigation is clicked. No result is set
 * here, so no history URL is returned.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.HistoryActivity;

/**
 * The toolbar's back arrow closes the history screen.
 */
public class HistoryBackListener implements View.OnClickListener {

    private final HistoryActivity activity;

    public HistoryBackListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
