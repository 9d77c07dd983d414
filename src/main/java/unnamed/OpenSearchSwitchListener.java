package unnamed;

import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.settings.SettingsActivity;

/**
 * Stores the open-search switch as "open_search_flag": the browser offers the clipboard text when
 * it starts.
 */
public class OpenSearchSwitchListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public OpenSearchSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cache.MANAGER.saveInDB("open_search_flag", SettingsActivity.getOpenSearchSwitch(activity).isChecked());
    }
}
