/*
 * Shows the browser's stored settings and the total cache size, and lets the user clear those
 * caches. initialTask posts message 10001 to workHandler, and handleWorkMessage then reads each
 * setting from Cache.MANAGER into fields and adds up five cache folder sizes. It then posts a
 * RefreshSettingsEvent, and onEvent copies those fields into the views. Message 10002 deletes the
 * same five folders, sends 10003 to mainHandler to reset cacheClearIdle, and queues 10001 so the
 * displayed size is recomputed. The static accessors let the separate listener classes reach this
 * activity's private views and flags.
 */
package com.synobex.android.glow.ui.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.event.RefreshSettingsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialogClickListener;
import unnamed.CopySearchSwitchListener;
import unnamed.DismissDialogClickListener;
import unnamed.OpenSearchSwitchListener;
import unnamed.SettingsRowClickListener;
import unnamed.ToolbarBackListener;

public class SettingsActivity extends AthenaActivity {
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private RelativeLayout startUrlLayout;
    private RelativeLayout searchEngineLayout;
    private RelativeLayout textSizeLayout;
    private RelativeLayout openSearchLayout;
    private RelativeLayout copySearchLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout feedbackLayout;
    private TextView startUrlText;
    private TextView searchEngineText;
    private TextView textSizeText;
    private TextView cacheSizeText;
    private SwitchCompat openSearchSwitch;
    private SwitchCompat copySearchSwitch;

    /**
     * These values, with the flags, cacheSize and startUrl, are written by message 10001 and read
     * by onEvent; the event itself carries no data, so these fields are the only hand-over.
     */
    private int searchEngineIndex, textSizeZoom;
    /**
     * cacheClearIdle is false while a cache clearing runs and true again once it has finished.
     */
    private boolean openSearchFlag, copySearchFlag, cacheClearIdle = true;
    /**
     * Total bytes of the five cache folders at the last 10001 run; onEvent turns it into display
     * text with FileUtils.getFormatSize.
     */
    private long cacheSize;
    private String startUrl;

    /**
     * Static getters like this one expose private members to the listener classes constructed with
     * this activity.
     */
    public static CoordinatorLayout getCoordinatorLayout(SettingsActivity activity) {
        return activity.coordinatorLayout;
    }

    /**
     * confirmCode is 21, 22 or 23. Any other code leaves the title and message empty. The same
     * code is handed to the positive-button listener.
     */
    public static void showConfirmDialog(final SettingsActivity activity, int confirmCode) {
        String title = "";
        String message = "";
        String buttonText = activity.getStringRes(R.string.button_confirm);
        String cancelButtonText = activity.getStringRes(R.string.button_cancel);
        switch (confirmCode) {
            case 21:
                title = activity.getStringRes(R.string.settings_clear_cache);
                message = activity.getStringRes(R.string.settings_confirm_clear_cache);
                break;
            case 22:
                title = activity.getStringRes(R.string.settings_reset_language);
                message = activity.getStringRes(R.string.settings_confirm_reset_language);
                break;
            case 23:
                title = activity.getStringRes(R.string.settings_reset_language);
                message = activity.getStringRes(R.string.settings_confirm_reset_offline_reading);
                break;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity.getActivity(), R.style.SettingsAlertDialogStyle).setTitle(title).setMessage(message).create();
        // The listener receives confirmCode, so one listener class can act on whichever of the
        // three confirmations was shown.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new ConfirmDialogClickListener(activity, confirmCode));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelButtonText, new DismissDialogClickListener());
        // With cancelable false, back presses and outside touches do not close the dialog, so it
        // only goes away through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static SwitchCompat getOpenSearchSwitch(SettingsActivity activity) {
        return activity.openSearchSwitch;
    }

    public static SwitchCompat getCopySearchSwitch(SettingsActivity activity) {
        return activity.copySearchSwitch;
    }

    /**
     * Returns false between markCacheClearing and the 10003 main message, which lets a caller
     * refuse to start a second clearing.
     */
    public static boolean isCacheClearIdle(SettingsActivity activity) {
        return activity.cacheClearIdle;
    }

    /**
     * Always returns false, the flag's new value; only the 10003 main message sets the flag back
     * to true.
     */
    public static boolean markCacheClearing(SettingsActivity activity) {
        activity.cacheClearIdle = false;
        return false;
    }

    @Override
    protected void findView() {
        startUrlLayout = (RelativeLayout) findViewById(R.id.start_url_layout);
        searchEngineLayout = (RelativeLayout) findViewById(R.id.search_engine_layout);
        textSizeLayout = (RelativeLayout) findViewById(R.id.text_size_layout);
        openSearchLayout = (RelativeLayout) findViewById(R.id.open_search_layout);
        copySearchLayout = (RelativeLayout) findViewById(R.id.copy_search_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
        privacyLayout = (RelativeLayout) findViewById(R.id.privacy_layout);
        rateLayout = (RelativeLayout) findViewById(R.id.rate_layout);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);

        startUrlText = (TextView) findViewById(R.id.start_url_text);
        searchEngineText = (TextView) findViewById(R.id.search_engine_text);
        textSizeText = (TextView) findViewById(R.id.text_size_text);
        cacheSizeText = (TextView) findViewById(R.id.clear_cache_text);

        openSearchSwitch = (SwitchCompat) findViewById(R.id.open_search_switch);
        copySearchSwitch = (SwitchCompat) findViewById(R.id.copy_search_switch);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.settings_coordinator_layout);
        toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

        // One shared listener serves all eleven rows and has to tell them apart by the clicked
        // view.
        SettingsRowClickListener rowClickListener = new SettingsRowClickListener(this);
        copySearchLayout.setOnClickListener(rowClickListener);
        clearCacheLayout.setOnClickListener(rowClickListener);
        startUrlLayout.setOnClickListener(rowClickListener);
        searchEngineLayout.setOnClickListener(rowClickListener);
        textSizeLayout.setOnClickListener(rowClickListener);
        openSearchLayout.setOnClickListener(rowClickListener);
        feedbackLayout.setOnClickListener(rowClickListener);
        aboutLayout.setOnClickListener(rowClickListener);
        shareLayout.setOnClickListener(rowClickListener);
        privacyLayout.setOnClickListener(rowClickListener);
        rateLayout.setOnClickListener(rowClickListener);

        // The switches get their own click listeners, separate from the row listener set on their
        // parent rows.
        openSearchSwitch.setOnClickListener(new OpenSearchSwitchListener(this));
        copySearchSwitch.setOnClickListener(new CopySearchSwitchListener(this));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initialTask() {
        // Loading goes through the work handler: the settings reads and the folder-size walk run
        // there, not inline in this method.
        workHandler.obtainMessage(10001).sendToTarget();
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes do nothing. Each of the three known codes
        // reloads every setting through 10001 and shows its own saved message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1441:
                    workHandler.obtainMessage(10001).sendToTarget();
                    T.ssb(coordinatorLayout, R.string.start_url_saved);
                    break;
                case 1442:
                    workHandler.obtainMessage(10001).sendToTarget();
                    T.ssb(coordinatorLayout, R.string.search_engine_saved);
                    break;
                case 1443:
                    workHandler.obtainMessage(10001).sendToTarget();
                    T.ssb(coordinatorLayout, R.string.text_size_saved);
                    break;
            }
        }
    }

    // 10001 reloads the stored settings and cache size, 10002 clears the caches
    @Override
    public void handleWorkMessage(Message msg) {
        super.handleWorkMessage(msg);
        switch (msg.what) {
            case 10001:
                // The second argument is the default used when nothing is stored. On first use the
                // screen shows an empty start URL, Baidu, open-search off, copy-search on and a
                // text size of 92%.
                startUrl = Cache.MANAGER.readStringFromDB("start_url", "");
                searchEngineIndex = Cache.MANAGER.readIntFromDB("search_engine", SEARCH_ENGINE.SEARCH_ENGINE_BAIDU);
                openSearchFlag = Cache.MANAGER.readBooleanFromDB("open_search_flag", false);
                copySearchFlag = Cache.MANAGER.readBooleanFromDB("copy_search_flag", true);
                textSizeZoom = Cache.MANAGER.readIntFromDB("browser_text_size_zoom", 92);

                Context context = getActivity();
                // This local sum shadows the field, which is assigned once after all five folders
                // have been added.
                long cacheSize = 0;
                cacheSize += FileUtils.getFolderSize(FileUtils.getFolder("Cache"));
                cacheSize += FileUtils.getFolderSize(context.getApplicationContext().getCacheDir().getPath() + "/org.chromium.android_webview");
                cacheSize += FileUtils.getFolderSize(context.getApplicationContext().getCacheDir().getPath() + "/webviewCacheChromium");
                cacheSize += FileUtils.getFolderSize(context.getApplicationContext().getCacheDir().getPath() + "/webviewCacheChromiumStaging");
                cacheSize += FileUtils.getFolderSize(context.getApplicationContext().getDir("webview", Context.MODE_PRIVATE).getPath() + "/Cache");
                this.cacheSize = cacheSize;
                // onEvent subscribes with ThreadMode.MAIN, so the view updates run on the main
                // thread whichever thread this handler runs on.
                EventBus.getDefault().post(new RefreshSettingsEvent());
                break;
            case 10002:
                // These are the same five folders that 10001 measures, so after a clear the reload
                // below shows the reduced size.
                context = getActivity();
                FileUtils.deleteFolderFile(FileUtils.getFolder("Cache"), false);
                FileUtils.deleteFolderFile(context.getApplicationContext().getCacheDir().getPath() + "/org.chromium.android_webview", false);
                FileUtils.deleteFolderFile(context.getApplicationContext().getCacheDir().getPath() + "/webviewCacheChromium", false);
                FileUtils.deleteFolderFile(context.getApplicationContext().getCacheDir().getPath() + "/webviewCacheChromiumStaging", false);
                FileUtils.deleteFolderFile(context.getApplicationContext().getDir("webview", Context.MODE_PRIVATE).getPath() + "/Cache", false);
                // 10003 goes out before the reload. It re-enables clearing and shows the finished
                // message without waiting for the size to be recomputed.
                mainHandler.obtainMessage(10003).sendToTarget();
                workHandler.obtainMessage(10001).sendToTarget();
                break;
        }
    }

    @Override
    public void handleMainMessage(Message msg) {
        super.handleMainMessage(msg);
        switch (msg.what) {
            case 10003:
                // The clearing has finished, so another one may start.
                cacheClearIdle = true;
                T.ssb(coordinatorLayout, R.string.settings_finish);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSettingsEvent event) {
        // The event is only a signal; every displayed value comes from the fields that 10001
        // filled.
        if (event != null) {
            startUrlText.setText(startUrl);
            // The stored index is used directly, so it must be a valid position in SEARCH_ENGINE_TITLES.
            searchEngineText.setText(SEARCH_ENGINE.SEARCH_ENGINE_TITLES[searchEngineIndex]);
            openSearchSwitch.setChecked(openSearchFlag);
            // The switches are made visible only here, after their checked state has been set from
            // the stored flags.
            openSearchSwitch.setVisibility(View.VISIBLE);
            copySearchSwitch.setChecked(copySearchFlag);
            copySearchSwitch.setVisibility(View.VISIBLE);
            // The double percent sign gives a literal percent sign, so a zoom of 92 is shown as
            // "92%".
            textSizeText.setText(String.format("%s%%", String.valueOf(textSizeZoom)));
            cacheSizeText.setText(FileUtils.getFormatSize(cacheSize));
        }
    }
}
