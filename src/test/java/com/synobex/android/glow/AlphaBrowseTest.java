/*
 * End-to-end Robolectric tests of AlphaActivity's browsing flows. Each test starts the activity
 * through AlphaTestSupport and tears it down afterwards. They cover the first-run home screen and
 * branding page, entering a URL or a search and the page-load callbacks (progress, title, stop,
 * finish, error, back), and VIEW intents at launch and while running. They also cover input
 * history across restarts and in privacy mode, clipboard offers, and choosing a search way in
 * SearchWayActivity. Preferences are written with seed() before start, so the activity reads them
 * at launch.
 */
package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.event.BrowserStopEvent;
import com.synobex.android.glow.ui.activity.*;
import com.synobex.android.glow.ui.view.GlowWebView;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;

import unnamed.*;

/** The browsing jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AlphaBrowseTest {

    @After
    public void after() {
        // Runs even when a test fails, so activities from one test do not carry into the next.
        tearDown();
    }

    static String loaded(AlphaActivity a) {
        // The shadow of the front card's WebView records its most recent loadUrl.
        return shadowOf(frontWebView(a)).getLastLoadedUrl();
    }

    static String hint(AlphaActivity a) {
        return AlphaActivity.getSearchInput(a).getHint().toString();
    }

    @Test
    public void startShowsHomeAndBrandingOnce() {
        AlphaActivity a = startFirstRun(null);
        assertEquals("Glow浏览器", home(a).cards.get(0).getTitle());
        // On first run the home grid holds exactly the one branding card, and the bottom menu has
        // 11 items.
        assertEquals(1, home(a).adapter.getItemCount());
        assertEquals("百度搜索 或输入网址", hint(a));
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.activity_alpha_rv_card)).getAdapter().getItemCount());
        // The branding page opens after a delay; one second of simulated time lets it load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://www.browser-home.example/glowbrowser/index.html", loaded(a));
        tearDown();
        // A second start without a reset to a later run opens no card even after two seconds, so
        // the branding page shows only once.
        startFirstRun(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, BrowserCardManager.MANAGER.getCardCount());
    }

    /**
     * Counts BrowserStopEvent posts while registered; it is public so EventBus can call onEvent.
     */
    public static class Stops {
        public int count;

        @Subscribe
        public void onEvent(BrowserStopEvent event) {
            count++;
        }
    }

    @Test
    public void browseSearchStopBack() {
        AlphaActivity a = start(null);
        // Empty input opens no card.
        submit(a, "");
        assertEquals(0, BrowserCardManager.MANAGER.getCardCount());
        submit(a, "example.org");
        GlowWebView web = frontWebView(a);
        assertEquals("http://example.org", shadowOf(web).getLastLoadedUrl());
        pageStart(web, "http://example.org");
        pageProgress(web, 40);
        assertEquals(40, AlphaActivity.getProgressBar(a).getProgress());
        pageTitle(web, "Example");
        assertEquals("Example", hint(a));
        Stops stops = new Stops();
        EventBus.getDefault().register(stops);
        // While a page is loading, the search icon acts as stop and posts exactly one
        // BrowserStopEvent.
        a.findViewById(R.id.activity_alpha_search_icon).performClick();
        EventBus.getDefault().unregister(stops);
        assertEquals(1, stops.count);
        // The color is reset to 0 so the check below proves that pageFinish set it.
        a.getWindow().setStatusBarColor(0);
        pageFinish(web, "http://example.org");
        assertFalse(AlphaActivity.isLoading(a));
        // The progress bar hides after a delay, so simulated time is advanced first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, AlphaActivity.getProgressBar(a).getVisibility());
        assertEquals(0xFFF0522A, a.getWindow().getStatusBarColor());
        // A load error replaces the page with the bundled 404 asset.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no host", "http://example.org");
        assertEquals("file:///android_asset/Glow/404.html", shadowOf(web).getLastLoadedUrl());

        // goBack runs only on the first press, when the view reports history; the second press
        // leaves the page instead.
        shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, a.state);
        submit(a, "hello world");
        // Text that is not a URL becomes a search with the default way, with spaces encoded as
        // '+'.
        assertEquals("http://3g.baidu.com/s?word=hello+world", loaded(a));
    }

    @Test
    public void viewIntentAtStartAndWhileRunning() {
        AlphaActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/a")));
        assertEquals("http://example.org/a", loaded(a));
        // A VIEW intent delivered while running loads in the front card, as one at launch does.
        controller(a).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));
        assertEquals("https://example.com/b", loaded(a));
    }

    @Test
    public void inputHistoryOfferedAfterRestartNotInPrivacy() {
        submit(start(null), "example.org");
        tearDown();
        // The first run's input has been saved. Privacy mode is switched on before the second
        // launch, and that input is still offered.
        seed(() -> Cache.MANAGER.saveInDB("privacy_mode_flag", true));
        AlphaActivity a = start(null);
        assertEquals("example.org", AlphaActivity.getSearchInput(a).getAdapter().getItem(0));
        // In privacy mode a new input is not added, so the history still holds only the first
        // entry.
        submit(a, "secret.org");
        assertEquals(Arrays.asList("example.org"), InputHistoryManager.MANAGER.inputHistory.getHistoryList());
    }

    /**
     * Accepts the dialog and lets the resulting load settle.
     */
    static void ok(AlphaActivity a, AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(a);
    }

    @Test
    public void clipboardOffered() {
        seed(() -> {
            Cache.MANAGER.saveInDB("open_search_flag", true);
            Cache.MANAGER.saveInDB("copy_search_flag", true);
        });
        // A throwaway activity is used only to reach the clipboard service before AlphaActivity
        // starts.
        ClipboardManager clipboard = (ClipboardManager) Robolectric.setupActivity(Activity.class).getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "example.org/clip"));
        AlphaActivity a = start(null);
        // With both flags on, start-up offers the clip in a dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ok(a, dialog);
        assertEquals("http://example.org/clip", loaded(a));
        // Returning to the foreground with the same clip shows no new dialog.
        controller(a).pause().stop().restart().start().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // A changed clip is offered again; accepting text that is not a URL searches it.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        ok(a, (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("http://3g.baidu.com/s?word=hello", loaded(a));
    }

    @Test
    public void searchWayChosen() {
        AlphaActivity a = start(null);
        a.findViewById(R.id.activity_alpha_logo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The request code is checked so that receiveResult below is routed back to the same
        // request.
        assertEquals(1337, started.requestCode);
        ActivityController<SearchWayActivity> way = Robolectric.buildActivity(SearchWayActivity.class, started.intent).setup();
        RecyclerView list = way.get().findViewById(R.id.search_way_recycler_view);
        // Binds row 1, the second kept way, and taps it to change the selected id.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        way.get().findViewById(R.id.search_way_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(way.get()).getResultCode());
        way.pause().stop().destroy();
        // The result carries no data, so AlphaActivity must pick up the new way from stored state;
        // the hint and the search URL below confirm it did.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("必应词典 或输入网址", hint(a));
        submit(a, "glow");
        assertEquals("https://cn.bing.com/dict/search?q=glow", loaded(a));
    }
}
