package unnamed;

import android.app.Activity;
import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.SearchWayActivity;

/**
 * The search way screen's button: stores the checked way as "search_way" and returns RESULT_OK.
 */
public class SearchWayClickListener implements View.OnClickListener {

    private final SearchWayActivity activity;

    public SearchWayClickListener(SearchWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cache.MANAGER.saveInDB("search_way", SearchWayActivity.getAdapter(activity).selected);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
