/*
 * Edits the URL stored under start_url. initialTask puts the stored value, or an empty string,
 * into the edit text. StartUrlTextWatcher watches typing, and StartUrlSaveListener saves through
 * the static saveUrl. When saved, the activity returns RESULT_OK, which SettingsActivity's
 * onActivityResult treats as a cue to reload its settings.
 */
package com.synobex.android.glow.ui.activity.settings;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.view.GlowWebView;

import unnamed.StartUrlSaveListener;
import unnamed.StartUrlTextWatcher;

public class SettingsStartUrlActivity extends AthenaActivity {
    private TextInputLayout urlInputLayout;
    private AppCompatEditText urlEditText;
    private Button saveButton;

    public static TextInputLayout getUrlInputLayout(SettingsStartUrlActivity activity) {
        return activity.urlInputLayout;
    }

    /**
     * Validates the raw text, but stores the form returned by GlowWebView.normalizeUrl. On success
     * the result is set and the activity finishes. On failure it stays open and shows an error
     * under the input.
     */
    public static void saveUrl(SettingsStartUrlActivity activity) {
        String url = activity.urlInputLayout.getEditText().getEditableText().toString();
        if (GlowWebView.isValidUrl(url)) {
            Cache.MANAGER.saveInDB("start_url", GlowWebView.normalizeUrl(url));
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // The error is turned on here; clearing it again is left to other code, such as the
            // text watcher.
            activity.urlInputLayout.setErrorEnabled(true);
            activity.urlInputLayout.setError(activity.getStringRes(R.string.message_url_check_wrong));
        }
    }

    @Override
    protected void findView() {
        urlInputLayout = (TextInputLayout) findViewById(R.id.settings_start_url_input_layout);
        urlEditText = (AppCompatEditText) findViewById(R.id.settings_start_url_edittext);
        saveButton = (Button) findViewById(R.id.settings_start_url_save);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(new StartUrlSaveListener(this));
        urlEditText.addTextChangedListener(new StartUrlTextWatcher(this));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_start_url);
    }

    @Override
    protected void initialTask() {
        urlEditText.setText(Cache.MANAGER.readStringFromDB("start_url", ""));
    }

    @Override
    protected void initData() {

    }
}
