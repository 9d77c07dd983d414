/*
 * Delegates the whole save to the activity's static saveUrl; this listener adds no result or
 * finish of its own.
 */
package unnamed;

import android.view.View;

import com.synobex.android.glow.ui.activity.settings.SettingsStartUrlActivity;

/**
 * The start URL screen's save button.
 */
public class StartUrlSaveListener implements View.OnClickListener {
    private final SettingsStartUrlActivity activity;

    public StartUrlSaveListener(SettingsStartUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsStartUrlActivity.saveUrl(activity);
    }
}
