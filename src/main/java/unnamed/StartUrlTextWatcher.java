package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.synobex.android.glow.ui.activity.settings.SettingsStartUrlActivity;

/**
 * Takes the "wrong URL" error away as soon as the user edits the field again.
 */
public class StartUrlTextWatcher implements TextWatcher {
    private final SettingsStartUrlActivity activity;

    public StartUrlTextWatcher(SettingsStartUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SettingsStartUrlActivity.getUrlInputLayout(activity).setErrorEnabled(false);
    }
}
