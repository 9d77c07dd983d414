/*
 * Stores the zoom that the seek bar last handed to the activity. Moving the bar changes nothing
 * stored; only this button does.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.settings.SettingsWebTextSizeActivity;

/**
 * Stores the chosen zoom (percent) as "browser_text_size_zoom" and returns RESULT_OK.
 */
public class TextSizeSaveListener implements View.OnClickListener {
    private final SettingsWebTextSizeActivity activity;

    public TextSizeSaveListener(SettingsWebTextSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cache.MANAGER.saveInDB("browser_text_size_zoom", SettingsWebTextSizeActivity.getZoom(activity));
        // RESULT_OK is set before finish so that the settings screen, which started this one with
        // code 1443, receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
