/*
 * Lets the user pick one of four search engines with radio buttons and saves the choice only when
 * the confirm button is pressed. initData reads the config once and copies its engine index into
 * searchEngineChoice, which holds the pending selection while the screen is open. Checking a
 * button updates searchEngineChoice and redraws all four buttons through setRadioButtonsStatus.
 * The confirm button writes the pending value into the cached config, saves it and returns
 * RESULT_OK. Leaving by back saves nothing and returns the default RESULT_CANCELED, so the
 * settings screen neither refreshes nor shows a message.
 */
package com.synobex.android.glow.activity;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.data.DataConfig;

public class SettingsSearchEngineActivity extends AthenaActivity {

    private AppCompatRadioButton rbSettingsSearchEngineBaidu;
    private AppCompatRadioButton rbSettingsSearchEngineGoogle;
    private AppCompatRadioButton rbSettingsSearchEngineBing;
    private AppCompatRadioButton rbSettingsSearchEngineYahoo;
    private Button btnSettingsSearchEngine;

    /**
     * Pending engine index, one of the SEARCH_ENGINE constants. It starts as the stored value and
     * reaches the config only through the confirm button.
     */
    private int searchEngineChoice;
    /**
     * Config read once in initData and reused on confirm, so the save writes back every other
     * field as it was when this screen opened.
     */
    private ConfigBean config;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_search_engine);
    }

    @Override
    protected void findView() {
        rbSettingsSearchEngineBaidu = (AppCompatRadioButton) findViewById(R.id.rbSettingsSearchEngineBaidu);
        rbSettingsSearchEngineGoogle = (AppCompatRadioButton) findViewById(R.id.rbSettingsSearchEngineGoogle);
        rbSettingsSearchEngineBing = (AppCompatRadioButton) findViewById(R.id.rbSettingsSearchEngineBing);
        rbSettingsSearchEngineYahoo = (AppCompatRadioButton) findViewById(R.id.rbSettingsSearchEngineYahoo);
        btnSettingsSearchEngine = (Button) findViewById(R.id.btnSettingsSearchEngine);
    }

    @Override
    protected void initData() {
        config = DataConfig.MANAGER().getConfig();
        searchEngineChoice = config.getSearchEngineChoice();
        setRadioButtonsStatus();
    }

    @Override
    protected void setListener() {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only check events change the choice. The uncheck events raised when
                // setRadioButtonsStatus clears the other buttons are ignored.
                if(isChecked){
                    switch (buttonView.getId()){
                        case R.id.rbSettingsSearchEngineBaidu:
                            searchEngineChoice = SEARCH_ENGINE.SEARCH_ENGINE_BAIDU;
                            break;
                        case R.id.rbSettingsSearchEngineGoogle:
                            searchEngineChoice = SEARCH_ENGINE.SEARCH_ENGINE_GOOGLE;
                            break;
                        case R.id.rbSettingsSearchEngineBing:
                            searchEngineChoice = SEARCH_ENGINE.SEARCH_ENGINE_BING;
                            break;
                        case R.id.rbSettingsSearchEngineYahoo:
                            searchEngineChoice = SEARCH_ENGINE.SEARCH_ENGINE_YAHOO;
                            break;
                    }
                    setRadioButtonsStatus();
                }
            }
        };
        rbSettingsSearchEngineBaidu.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsSearchEngineGoogle.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsSearchEngineBing.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsSearchEngineYahoo.setOnCheckedChangeListener(onCheckedChangeListener);
        btnSettingsSearchEngine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the pending index and returns RESULT_OK, which makes the settings
                // screen refresh its summaries and show the search-engine success message.
                config.setSearchEngineChoice(searchEngineChoice);
                DataConfig.MANAGER().modifyConfig(config);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initialTask() {

    }

    /**
     * Keeps at most one button checked by code: it clears all four, then checks the one matching
     * searchEngineChoice. A value that matches none of the four constants leaves every button
     * unchecked.
     */
    private void setRadioButtonsStatus(){
        rbSettingsSearchEngineBaidu.setChecked(false);
        rbSettingsSearchEngineGoogle.setChecked(false);
        rbSettingsSearchEngineBing.setChecked(false);
        rbSettingsSearchEngineYahoo.setChecked(false);
        switch (searchEngineChoice){
            case SEARCH_ENGINE.SEARCH_ENGINE_BAIDU:
                rbSettingsSearchEngineBaidu.setChecked(true);
                break;
            case SEARCH_ENGINE.SEARCH_ENGINE_GOOGLE:
                rbSettingsSearchEngineGoogle.setChecked(true);
                break;
            case SEARCH_ENGINE.SEARCH_ENGINE_BING:
                rbSettingsSearchEngineBing.setChecked(true);
                break;
            case SEARCH_ENGINE.SEARCH_ENGINE_YAHOO:
                rbSettingsSearchEngineYahoo.setChecked(true);
                break;
        }
    }

}
