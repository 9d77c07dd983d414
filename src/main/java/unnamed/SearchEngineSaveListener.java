/*
 * Commits the adapter's current selection. Until this runs, taps in the list change only the
 * adapter's field, not the stored value.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.settings.SettingsSearchEngineActivity;

/**
 * Stores the chosen engine as "search_engine" and returns RESULT_OK to the settings screen.
 */
public class SearchEngineSaveListener implements View.OnClickListener {
    private final SettingsSearchEngineActivity activity;

    public SearchEngineSaveListener(SettingsSearchEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cache.MANAGER.saveInDB("search_engine", SettingsSearchEngineActivity.getSearchEngineAdapter(activity).getSelected());
        // The result is set before finish so that it is delivered as the screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
