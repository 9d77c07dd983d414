/*
 * Lets the user pick one of five web text size levels, stored as 0 (tiny) through 4 (huge), and
 * saves the pick to the shared config. initData reads the current level from DataConfig.MANAGER()
 * into webTextSizeChoice. setRadioButtonsStatus then mirrors that number onto the radio buttons,
 * so findView must have run first. Each checked radio updates the number and re-syncs the buttons,
 * but only the confirm button writes the number back into the config and closes the screen with
 * RESULT_OK.
 */
package com.synobex.android.glow.activity;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.data.DataConfig;

public class SettingsWebTextSizeActivity extends AthenaActivity {

    private AppCompatRadioButton rbSettingsWebTextSizeTiny;
    private AppCompatRadioButton rbSettingsWebTextSizeSmall;
    private AppCompatRadioButton rbSettingsWebTextSizeNormal;
    private AppCompatRadioButton rbSettingsWebTextSizeBig;
    private AppCompatRadioButton rbSettingsWebTextSizeHuge;
    private Button btnSettingsWebTextSize;

    /**
     * Level currently selected on screen, 0 to 4; it changes with each radio tap but reaches the
     * config only when the confirm button is pressed.
     */
    private int webTextSizeChoice;
    /**
     * Config loaded in initData and written back by the confirm button, so the click handler
     * relies on initData having run.
     */
    private ConfigBean config;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_web_text_size);
    }

    @Override
    protected void findView() {
        rbSettingsWebTextSizeTiny = (AppCompatRadioButton) findViewById(R.id.rbSettingsWebTextSizeTiny);
        rbSettingsWebTextSizeSmall = (AppCompatRadioButton) findViewById(R.id.rbSettingsWebTextSizeSmall);
        rbSettingsWebTextSizeNormal = (AppCompatRadioButton) findViewById(R.id.rbSettingsWebTextSizeNormal);
        rbSettingsWebTextSizeBig = (AppCompatRadioButton) findViewById(R.id.rbSettingsWebTextSizeBig);
        rbSettingsWebTextSizeHuge = (AppCompatRadioButton) findViewById(R.id.rbSettingsWebTextSizeHuge);
        btnSettingsWebTextSize = (Button) findViewById(R.id.btnSettingsWebTextSize);
    }

    @Override
    protected void initData() {
        config = DataConfig.MANAGER().getConfig();
        webTextSizeChoice = config.getWebTextSize();
        setRadioButtonsStatus();
    }

    @Override
    protected void setListener() {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener, including the calls setRadioButtonsStatus
                // makes to clear the other buttons, so only a newly checked button is acted on.
                if (isChecked) {
                    // Maps each button id to its level, for example the Big button gives 3; an
                    // unknown id keeps the previous level.
                    switch (buttonView.getId()) {
                        case R.id.rbSettingsWebTextSizeTiny:
                            webTextSizeChoice = 0;
                            break;
                        case R.id.rbSettingsWebTextSizeSmall:
                            webTextSizeChoice = 1;
                            break;
                        case R.id.rbSettingsWebTextSizeNormal:
                            webTextSizeChoice = 2;
                            break;
                        case R.id.rbSettingsWebTextSizeBig:
                            webTextSizeChoice = 3;
                            break;
                        case R.id.rbSettingsWebTextSizeHuge:
                            webTextSizeChoice = 4;
                            break;
                        default:
                            break;
                    }
                    // Re-syncing clears whichever button was checked before, so only one of the
                    // five stays checked even though each button has its own listener.
                    setRadioButtonsStatus();
                }
            }
        };
        rbSettingsWebTextSizeTiny.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsWebTextSizeSmall.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsWebTextSizeNormal.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsWebTextSizeBig.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSettingsWebTextSizeHuge.setOnCheckedChangeListener(onCheckedChangeListener);
        btnSettingsWebTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen any other way discards the choice, since the config is only
                // changed and saved here.
                config.setWebTextSize(webTextSizeChoice);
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
     * Unchecks all five buttons, then checks the one matching webTextSizeChoice; for example, 1
     * checks Small, and a value outside 0 to 4 leaves none checked.
     */
    private void setRadioButtonsStatus() {
        rbSettingsWebTextSizeTiny.setChecked(false);
        rbSettingsWebTextSizeSmall.setChecked(false);
        rbSettingsWebTextSizeNormal.setChecked(false);
        rbSettingsWebTextSizeBig.setChecked(false);
        rbSettingsWebTextSizeHuge.setChecked(false);
        switch (webTextSizeChoice) {
            case 0:
                rbSettingsWebTextSizeTiny.setChecked(true);
                break;
            case 1:
                rbSettingsWebTextSizeSmall.setChecked(true);
                break;
            case 2:
                rbSettingsWebTextSizeNormal.setChecked(true);
                break;
            case 3:
                rbSettingsWebTextSizeBig.setChecked(true);
                break;
            case 4:
                rbSettingsWebTextSizeHuge.setChecked(true);
                break;
            default:
                break;
        }
    }
}
