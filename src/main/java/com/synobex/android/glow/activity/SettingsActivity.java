/*
 * Shows the browser's settings screen and applies each change to the stored config. Each row does
 * one of three things: it starts a child screen for a result, asks for confirmation and clears
 * stored data, or opens the share screen. The two switches write to the config as soon as they
 * flip. showCurrentState reads the config and the download folder and fills every summary label
 * and switch. It runs at start-up, after each confirmed clear, and whenever a child screen returns
 * RESULT_OK. Only the About row ends this screen with RESULT_OK.
 */
package com.synobex.android.glow.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.data.Data;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.data.DataHistory;
import com.synobex.android.glow.function.GlowShareUrl;

public class SettingsActivity extends AthenaActivity{

    /**
     * Root layout, handed to every T call on this screen together with the message text.
     */
    private CoordinatorLayout clSettings;
    private Toolbar tbSettings;
    private RelativeLayout rlSettingsHomepage;
    private TextView tvSettingsHomepage;
    private RelativeLayout rlSettingsSearchEngine;
    private TextView tvSettingsSearchEngine;
    private SwitchCompat swSettingsInPrivate;
    private SwitchCompat swSettingsLastUrl;
    private RelativeLayout rlSettingsChangeTextSize;
    private TextView tvSettingsChangeTextSize;
    private RelativeLayout rlSettingsClearHistory;
    private RelativeLayout rlSettingsClearDownload;
    private TextView tvSettingsClearDownload;
    private RelativeLayout rlSettingsReset;
    private RelativeLayout rlSettingsShareApp;
    private RelativeLayout rlSettingsAbout;

    /**
     * Request codes for the three child screens, so onActivityResult can tell which one returned;
     * they only need to differ from each other.
     */
    private static final int FOR_SET_HOME_PAGE = 1441;
    private static final int FOR_SET_SEARCH_ENGINE = 1442;
    private static final int FOR_SET_WEB_TEXT_SIZE = 1443;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void findView() {
        clSettings = (CoordinatorLayout) findViewById(R.id.clSettings);
        tbSettings = (Toolbar) findViewById(R.id.tbSettings);
        rlSettingsHomepage  = (RelativeLayout) findViewById(R.id.rlSettingsHomepage);
        tvSettingsHomepage  = (TextView) findViewById(R.id.tvSettingsHomepage);
        rlSettingsSearchEngine  = (RelativeLayout) findViewById(R.id.rlSettingsSearchEngine);
        tvSettingsSearchEngine  = (TextView) findViewById(R.id.tvSettingsSearchEngine);
        swSettingsInPrivate  = (SwitchCompat) findViewById(R.id.swSettingsInPrivate);
        swSettingsLastUrl  = (SwitchCompat) findViewById(R.id.swSettingsLastUrl);
        rlSettingsChangeTextSize  = (RelativeLayout) findViewById(R.id.rlSettingsChangeTextSize);
        tvSettingsChangeTextSize  = (TextView) findViewById(R.id.tvSettingsChangeTextSize);
        rlSettingsClearHistory  = (RelativeLayout) findViewById(R.id.rlSettingsClearHistory);
        rlSettingsClearDownload  = (RelativeLayout) findViewById(R.id.rlSettingsClearDownload);
        tvSettingsClearDownload  = (TextView) findViewById(R.id.tvSettingsClearDownload);
        rlSettingsReset  = (RelativeLayout) findViewById(R.id.rlSettingsReset);
        rlSettingsShareApp  = (RelativeLayout) findViewById(R.id.rlSettingsShareApp);
        rlSettingsAbout  = (RelativeLayout) findViewById(R.id.rlSettingsAbout);
    }

    @Override
    protected void initData() {
        // Makes the toolbar act as this screen's action bar, then fills every label and switch
        // from the stored config.
        setSupportActionBar(tbSettings);
        showCurrentState();
    }

    @Override
    protected void setListener() {
        // The back arrow finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        tbSettings.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves all eight rows and dispatches on the view id. A row must be
        // registered below and have a case here; an id with no case does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.rlSettingsHomepage:
                        // The child screen's answer comes back through onActivityResult with
                        // FOR_SET_HOME_PAGE, where it is checked before anything is refreshed.
                        startActivityForResult(new Intent(getActivity(), SettingsHomeActivity.class), FOR_SET_HOME_PAGE);
                        break;
                    case R.id.rlSettingsSearchEngine:
                        startActivityForResult(new Intent(getActivity(), SettingsSearchEngineActivity.class), FOR_SET_SEARCH_ENGINE);
                        break;
                    case R.id.rlSettingsChangeTextSize:
                        startActivityForResult(new Intent(getActivity(), SettingsWebTextSizeActivity.class),FOR_SET_WEB_TEXT_SIZE);
                        break;
                    case R.id.rlSettingsClearHistory:
                        clearHistory();
                        break;
                    case R.id.rlSettingsClearDownload:
                        clearDownload();
                        break;
                    case R.id.rlSettingsReset:
                        clearConfig();
                        break;
                    case R.id.rlSettingsShareApp:
                        // The share details are stored in GlowShareUrl.MANAGER first, so they are
                        // already in place when ShareUrlActivity starts. The extra flag marks the
                        // share as being for the app itself rather than for a page.
                        ShareUrlBean shareUrl = new ShareUrlBean();
                        shareUrl.setImageUrl(CONSTANT.LOGO_URL);
                        shareUrl.setTitle("Glow浏览器");
                        shareUrl.setSketch("至简至轻，领略纯粹之美");
                        shareUrl.setUrl(CONSTANT.BRANDING_URL);
                        GlowShareUrl.MANAGER.setShareUrl(shareUrl);
                        startActivity(new Intent(getActivity(), ShareUrlActivity.class).putExtra("is_for_share_app",true));
                        break;
                    case R.id.rlSettingsAbout:
                        // This is the only path here that returns RESULT_OK to the activity that
                        // opened settings.
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        };
        rlSettingsHomepage.setOnClickListener(onClickListener);
        rlSettingsSearchEngine.setOnClickListener(onClickListener);
        rlSettingsChangeTextSize.setOnClickListener(onClickListener);
        rlSettingsClearHistory.setOnClickListener(onClickListener);
        rlSettingsClearDownload.setOnClickListener(onClickListener);
        rlSettingsReset.setOnClickListener(onClickListener);
        rlSettingsShareApp.setOnClickListener(onClickListener);
        rlSettingsAbout.setOnClickListener(onClickListener);
        // Read-modify-write on the config: it is saved on every flip, with no confirm step. The
        // listener also fires when showCurrentState calls setChecked with a value that differs
        // from the switch's current state.
        swSettingsInPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigBean config = DataConfig.MANAGER().getConfig();
                config.setInPrivacy(isChecked);
                DataConfig.MANAGER().modifyConfig(config);
                L.i("i: "+DataConfig.MANAGER().getConfig().isInPrivacy());
                if(isChecked){
                    T.ssb(clSettings, getStringRes(R.string.toast_in_private_open));
                }else {
                    T.ssb(clSettings, getStringRes(R.string.toast_in_private_close));
                }
            }
        });
        swSettingsLastUrl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigBean config = DataConfig.MANAGER().getConfig();
                config.setStartWithLastUrl(isChecked);
                DataConfig.MANAGER().modifyConfig(config);
                L.i("iii: "+DataConfig.MANAGER().getConfig().isStartWithLastUrl());
                if(isChecked){
                    T.ssb(clSettings, getStringRes(R.string.toast_start_with_last_url_open));
                }else {
                    T.ssb(clSettings, getStringRes(R.string.toast_start_with_last_url_close));
                }
            }
        });
    }

    @Override
    protected void initialTask() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the labels and shows a message. A child screen left by back
        // returns RESULT_CANCELED, and nothing changes here.
        if(resultCode == RESULT_OK) {
            showCurrentState();
            switch (requestCode) {
                case FOR_SET_HOME_PAGE:
                    T.ssb(clSettings, getStringRes(R.string.toast_set_home_success));
                    break;
                case FOR_SET_SEARCH_ENGINE:
                    T.ssb(clSettings, getStringRes(R.string.toast_search_engine_alter_success));
                    break;
                case FOR_SET_WEB_TEXT_SIZE:
                    T.lsb(clSettings, getStringRes(R.string.toast_web_text_size_alter_success));
                    break;
            }
        }
    }

    /**
     * Rebuilds every summary from the stored config on each call. getHomePage must not be null,
     * because equals is called on it. The search engine and text size values must be valid indexes
     * into their title arrays, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private void showCurrentState(){
        ConfigBean config = DataConfig.MANAGER().getConfig();
        // The bundled asset page stands for "no custom home page"
        if(config.getHomePage().equals(CONSTANT.DEFAULT_HOMEPAGE)){
            tvSettingsHomepage.setText(getStringRes(R.string.settings_action_homepage_null));
        }else {
            tvSettingsHomepage.setText(config.getHomePage());
        }
        // The stored choice is used directly as an array index; for example, a stored 1 shows
        // SEARCH_ENGINE_TITLES[1].
        tvSettingsSearchEngine.setText(SEARCH_ENGINE.SEARCH_ENGINE_TITLES[config.getSearchEngineChoice()]);
        swSettingsInPrivate.setChecked(config.isInPrivacy());
        swSettingsLastUrl.setChecked(config.isStartWithLastUrl());
        String[] textSizeTitles = getStringArrayRes(R.array.web_text_zoom);
        // The stored text size is an index into the web_text_zoom string array, not a zoom
        // percentage.
        tvSettingsChangeTextSize.setText(textSizeTitles[config.getWebTextSize()]);
        // The folder size is measured again on each call, so after clearDownload the label shows
        // the new, smaller total.
        long size = FileUtils.getFolderSize(FileUtils.getFolder("Download"));
        tvSettingsClearDownload.setText(FileUtils.getFormatSize(size));
    }

    /**
     * Confirm-then-act dialog, shared in shape with clearDownload and clearHistory. Only the
     * positive button changes data; the negative button just dismisses.
     */
    private void clearConfig(){
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_clear_config_title)
                .setMessage(R.string.dialog_clear_config_content)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getStringRes(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // clearAllData runs before showCurrentState, so the refreshed labels and switches
                // show the reset values rather than the old ones.
                Data.MANAGER().clearAllData();
                showCurrentState();
                T.ssb(clSettings, getStringRes(R.string.toast_reset_success));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getStringRes(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Cancelable, so the back key closes the dialog without clearing anything.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks before deleting downloaded data. On confirm, the data is cleared and the screen is
     * refreshed so the download size label is measured again.
     */
    private void clearDownload(){
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_clear_download_title)
                .setMessage(R.string.dialog_clear_download_content)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getStringRes(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Data.MANAGER().clearDownloadData();
                showCurrentState();
                T.ssb(clSettings, R.string.toast_clear_download_success);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getStringRes(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks before clearing the browsing history through DataHistory. On confirm, it clears the
     * history, refreshes the summaries and shows a confirmation message.
     */
    private void clearHistory(){
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_clear_history_title)
                .setMessage(R.string.dialog_clear_history_content)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getStringRes(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DataHistory.MANAGER().clearHistory();
                showCurrentState();
                T.ssb(clSettings, R.string.toast_clear_history_success);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getStringRes(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }


}
