package unnamed;

import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.settings.SettingsActivity;

/**
 * Stores the copy-search switch as "copy_search_flag": the browser offers newly copied text.
 */
public class CopySearchSwitchListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public CopySearchSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cache.MANAGER.saveInDB("copy_search_flag", SettingsActivity.getCopySearchSwitch(activity).isChecked());
    }
}
