package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.FeedbackActivity;

/**
 * The feedback toolbar's back arrow: closes the feedback screen.
 */
public class FeedbackBackListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    public FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
