package unnamed;

import android.content.Intent;
import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.event.BrowserStopEvent;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.SearchWayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * AlphaActivity's search bar taps: the logo opens the search way list (1337); the search icon
 * stops the page while loading, else submits the typed text.
 */
public class ViewClickListener implements View.OnClickListener {

    private final AlphaActivity activity;

    public ViewClickListener(AlphaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_alpha_logo) {
            activity.startActivityForResult(new Intent(activity, SearchWayActivity.class), 1337);
        } else if (AlphaActivity.isLoading(activity)) {
            EventBus.getDefault().post(new BrowserStopEvent());
        } else {
            AlphaActivity.submitFromActivity(activity, AlphaActivity.getSearchInput(activity).getText().toString());
        }
    }
}
