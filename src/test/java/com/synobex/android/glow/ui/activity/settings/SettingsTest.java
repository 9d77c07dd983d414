/*
 * Robolectric tests that drive the settings screens through the app's own UI, starting from the
 * main AlphaActivity and checking both what lands in the Cache.MANAGER database and how it changes
 * the browser. settings() opens the settings activity from the bottom menu and keeps its intent.
 * child() taps a row and builds the screen that row started, and back() feeds that screen's OK
 * result into settings. run() drains the work and main loopers so posted work finishes before each
 * assertion. The field a holds the main activity for one test, and after() also closes the cache
 * database.
 */
package com.synobex.android.glow.ui.activity.settings;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.InputHistoryManager;

/** The settings jobs, from the app's start: menu → settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The home site the feedback screen links to and copies; the last test also expects the main
     * card to load it once settings reports RESULT_OK from the about row.
     */
    private static final String SITE = "http://www.browser-home.example/glowbrowser/index.html";
    /**
     * Null until a test starts the app; tests that need a loaded page or app folders before
     * settings opens start it themselves, and settings() reuses it.
     */
    private AlphaActivity a;
    /**
     * Kept so a test can hand settings' own result back to the main activity through the original
     * intent.
     */
    private IntentForResult settingsIntent;

    @After
    public void after() {
        tearDown();
        // The database is closed after each test, so the next test can open it again.
        Cache.MANAGER.closeDB();
    }

    @Test
    public void startUrlIsCheckedSavedShownAndOpensNewCards() {
        SettingsActivity s = settings();
        // child() asserts that the start-url screen was started for a result with request code
        // 1441.
        SettingsStartUrlActivity u = child(s, R.id.start_url_layout, 1441);
        ((EditText) u.findViewById(R.id.settings_start_url_edittext)).setText("not a url");
        u.findViewById(R.id.settings_start_url_save).performClick();
        // Saving bad input shows the error and writes nothing: the read returns its empty default,
        // which proves the key was never stored.
        assertEquals("网址格式不正确", SettingsStartUrlActivity.getUrlInputLayout(u).getError().toString());
        assertEquals("", Cache.MANAGER.readStringFromDB("start_url", ""));
        ((EditText) u.findViewById(R.id.settings_start_url_edittext)).setText(" example.org/home ");
        // Editing the text clears the error before any save.
        assertFalse(SettingsStartUrlActivity.getUrlInputLayout(u).isErrorEnabled());
        u.findViewById(R.id.settings_start_url_save).performClick();
        back(s, u, "起始页已保存");
        assertEquals("http://example.org/home", text(s, R.id.start_url_text));
        // The card opened by menu item 0 must load the saved start URL.
        tapMenu(a, 0);
        assertEquals("http://example.org/home", shadowOf(frontWebView(a)).getLastLoadedUrl());
    }

    @Test
    public void chosenEngineIsShownAndSearchesGoThere() {
        SettingsActivity s = settings();
        // Before any choice, the default engine's label is shown.
        assertEquals("百度搜索", text(s, R.id.search_engine_text));
        SettingsSearchEngineActivity e = child(s, R.id.search_engine_layout, 1442);
        RecyclerView list = e.findViewById(R.id.settings_search_engines_list);
        // Position 2 is the engine that settings then labels 必应搜索; its searches go to cn.bing.com.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        e.findViewById(R.id.settings_search_engines_save).performClick();
        back(s, e, "搜索引擎已保存");
        assertEquals("必应搜索", text(s, R.id.search_engine_text));
        submit(a, "glow browser");
        // The query is URL-encoded into the engine's address, so the space becomes "+".
        assertEquals("http://cn.bing.com/search?q=glow+browser", shadowOf(frontWebView(a)).getLastLoadedUrl());
    }

    @Test
    public void textSizeIsSavedShownAndAppliedToCards() {
        // A page is loaded before settings opens, so a web view exists whose zoom can be checked
        // later.
        a = start(null);
        submit(a, "example.org");
        SettingsActivity s = settings();
        assertEquals("92%", text(s, R.id.text_size_text));
        SettingsWebTextSizeActivity t = child(s, R.id.text_size_layout, 1443);
        ((SeekBar) t.findViewById(R.id.settings_text_size_seek_bar)).setProgress(130);
        assertEquals("130%", text(t, R.id.settings_text_size_text));
        t.findViewById(R.id.settings_text_size_save).performClick();
        back(s, t, "字体大小已保存");
        assertEquals("130%", text(s, R.id.text_size_text));
        // The new size reaches the open card only after pause and resume, when it reads 130 as its
        // text zoom.
        controller(a).pause().resume();
        assertEquals(130, frontWebView(a).getSettings().getTextZoom());
    }

    @Test
    public void switchesStoreFlagsAndPrivacyStopsRecording() {
        SettingsActivity s = settings();
        assertFalse(SettingsActivity.getOpenSearchSwitch(s).isChecked());
        s.findViewById(R.id.open_search_layout).performClick();
        SettingsActivity.getCopySearchSwitch(s).performClick();
        // The read defaults to false, so true proves that clicking the row stored the flag; the
        // copy-search read defaults to true, so false proves its switch wrote false.
        assertTrue(Cache.MANAGER.readBooleanFromDB("open_search_flag", false));
        assertFalse(Cache.MANAGER.readBooleanFromDB("copy_search_flag", true));
        s.findViewById(R.id.privacy_layout).performClick();
        assertTrue(Cache.MANAGER.readBooleanFromDB("privacy_mode_flag", false));
        submit(a, "secret.example");
        page(frontWebView(a), "http://secret.example/", "Secret");
        settle(a);
        // With privacy on, a visited page leaves no histories entry, and the typed text stays out
        // of the input history.
        assertNull(Cache.MANAGER.readFromDB("histories", Object.class));
        assertFalse(InputHistoryManager.MANAGER.inputHistory.getHistoryList().contains("secret.example"));
        // A second click turns privacy off, and the same steps must now record both histories.
        s.findViewById(R.id.privacy_layout).performClick();
        submit(a, "open.example");
        page(frontWebView(a), "http://open.example/", "Open");
        settle(a);
        assertNotNull(Cache.MANAGER.readFromDB("histories", Object.class));
        assertTrue(InputHistoryManager.MANAGER.inputHistory.getHistoryList().contains("open.example"));
    }

    @Test
    public void clearCacheAsksAndEmptiesTheFolders() throws Exception {
        a = start(null);
        // Two 1024-byte files, one in the web view's cache and one in the app's Cache folder, make
        // the shown size 2KB.
        File webCache = new File(a.getCacheDir(), "org.chromium.android_webview/data");
        webCache.getParentFile().mkdirs();
        File appCache = new File(FileUtils.getFolder("Cache"), "x.jpg");
        for (File f : new File[]{webCache, appCache}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1024]);
            }
        }
        SettingsActivity s = settings();
        assertEquals("2KB", text(s, R.id.clear_cache_text));
        // Cancel comes first and must leave both files; confirm comes second and must delete both.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            s.findViewById(R.id.clear_cache_layout).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Runs the posted deletion before the files are checked.
            run(s);
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, webCache.exists() && appCache.exists());
        }
        assertFalse(webCache.exists() || appCache.exists());
        assertEquals("0B", text(s, R.id.clear_cache_text));
        assertEquals("缓存已清除", text(s, R.id.snackbar_text));
    }

    @Test
    public void aboutRateShareAndFeedback() {
        SettingsActivity s = settings();
        s.findViewById(R.id.rate_layout).performClick();
        // The rate row opens the store page of the app's package.
        assertEquals("market://details?id=com.synobex.android.glow", shadowOf(s).getNextStartedActivity().getDataString());
        FeedbackActivity f = child(s, R.id.feedback_layout, -1);
        f.findViewById(R.id.first_item_text).performClick();
        Intent mail = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:glow@browser-home.example", mail.getDataString());
        f.findViewById(R.id.third_item_layout).performClick();
        assertEquals(SITE, shadowOf(f).getNextStartedActivity().getDataString());
        ClipboardManager clipboard = (ClipboardManager) f.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long clicks copy the app name and then SITE, and only the last copy is checked in the
        // snackbar.
        f.findViewById(R.id.second_item_layout).performLongClick();
        assertEquals("Glow浏览器", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        f.findViewById(R.id.third_item_text).performLongClick();
        assertEquals(SITE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        run(f);
        assertEquals("已复制：" + SITE, text(f, R.id.snackbar_text));
        // The about row finishes settings with RESULT_OK; handing that result to the main activity
        // makes its card load SITE.
        s.findViewById(R.id.about_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(settingsIntent.intent, Activity.RESULT_OK, null);
        assertEquals(SITE, shadowOf(frontWebView(a)).getLastLoadedUrl());
    }

    /** Starts the app (unless a test did) and opens settings from the bottom menu. */
    private SettingsActivity settings() {
        if (a == null) {
            a = start(null);
        }
        // Menu item 10 opens settings, and it must be started for a result with code 1335.
        tapMenu(a, 10);
        settingsIntent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1335, settingsIntent.requestCode);
        return build(SettingsActivity.class, settingsIntent.intent);
    }

    /** Taps the row and starts the screen it opened (with that request code, -1 for none). */
    @SuppressWarnings("unchecked")
    private <T extends AthenaActivity> T child(AthenaActivity parent, int row, int requestCode) {
        parent.findViewById(row).performClick();
        // Takes the most recent start-for-result from the parent's shadow.
        IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        try {
            // The class comes from the intent's component, so the returned screen is whatever the
            // row really started; a class that differs from what the caller expects fails with a
            // ClassCastException at the caller.
            return build((Class<T>) Class.forName(next.intent.getComponent().getClassName()), next.intent);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private <T extends AthenaActivity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and run() then lets its
        // posted work finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(activity);
        return activity;
    }

    /** The child finished with RESULT_OK; settings gets it, reloads and shows the message. */
    private void back(SettingsActivity s, Activity child, String message) {
        // The child must finish itself with RESULT_OK; the test then delivers that result to
        // settings by hand with receiveResult.
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        shadowOf(s).receiveResult(new Intent(s, child.getClass()), Activity.RESULT_OK, null);
        run(s);
        // After the reload, the snackbar must show the save message.
        assertEquals(message, text(s, R.id.snackbar_text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run(AthenaActivity activity) {
        // Three rounds, each idling the work looper and then the main looper, let work posted back
        // and forth between them run out.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.workHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
