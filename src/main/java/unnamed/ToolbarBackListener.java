package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.settings.SettingsActivity;

/**
 * The settings toolbar's back arrow: closes the settings screen.
 */
public class ToolbarBackListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ToolbarBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
