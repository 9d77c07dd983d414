/*
 * Lets the user type a new home page address and saves it to the stored config only if
 * GlowWebView.isURL accepts it. A valid entry is saved, RESULT_OK is set and the screen closes,
 * which the settings screen reports as a successful home page change. An invalid entry shows an
 * error under the field and keeps the screen open. The text watcher can only hide that error,
 * never show it.
 */
package com.synobex.android.glow.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.view.GlowWebView;

public class SettingsHomeActivity extends AthenaActivity{
    private TextInputLayout tilSettingsHome;
    private Button btnSettingsHome;
    private AppCompatEditText etSettingsHome;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_home);
    }

    @Override
    protected void findView() {
        tilSettingsHome = (TextInputLayout) findViewById(R.id.tilSettingsHome);
        btnSettingsHome = (Button) findViewById(R.id.btnSettingsHome);
        etSettingsHome = (AppCompatEditText) findViewById(R.id.etSettingsHome);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        btnSettingsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHomepage();
            }
        });
        etSettingsHome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit. Invalid text leaves the error state as it is, so an error
                // set by setHomepage stays until the text becomes a valid URL.
                if(GlowWebView.isURL(s.toString())){
                    tilSettingsHome.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initialTask() {

    }

    private void setHomepage(){
        // The text is read as typed, with no trimming, so leading or trailing spaces reach isURL
        // and the saved config unchanged.
        String urlInput = tilSettingsHome.getEditText().getEditableText().toString();
        if(GlowWebView.isURL(urlInput)){
            ConfigBean config = DataConfig.MANAGER().getConfig();
            config.setHomePage(urlInput);
            DataConfig.MANAGER().modifyConfig(config);
            setResult(RESULT_OK);
            finish();
        }else {
            tilSettingsHome.setErrorEnabled(true);
            tilSettingsHome.setError(getStringRes(R.string.input_tip_not_url));
        }
    }
}
