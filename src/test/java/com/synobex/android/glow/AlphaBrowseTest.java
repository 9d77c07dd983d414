package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.event.BrowserStopEvent;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.SearchWayActivity;
import com.synobex.android.glow.ui.view.GlowWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import unnamed.BrowserCardManager;
import unnamed.InputHistoryManager;

/** Issue 3's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AlphaBrowseTest {

    @After
    public void after() {
        tearDown();
    }

    private static String loaded(AlphaActivity a) {
        return shadowOf(frontWebView(a)).getLastLoadedUrl();
    }

    @Test
    public void startShowsHomeAndBrandingOnce() {
        AlphaActivity a = startFirstRun(null);
        assertEquals(1, home(a).adapter.getItemCount());
        assertEquals("Glow浏览器", home(a).cards.get(0).getTitle());
        assertEquals("百度搜索 或输入网址", AlphaActivity.getSearchInput(a).getHint().toString());
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.activity_alpha_rv_card)).getAdapter().getItemCount());
        assertEquals(0, a.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://www.browser-home.example/glowbrowser/index.html", loaded(a));
        assertEquals(2, a.state);
        tearDown();
        startFirstRun(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, BrowserCardManager.MANAGER.getCount());
    }

    public static class StopCounter {
        public int stops;

        @Subscribe
        public void onEvent(BrowserStopEvent event) {
            stops++;
        }
    }

    @Test
    public void browseSearchStopBack() {
        AlphaActivity a = start(null);
        submit(a, "");
        assertEquals(0, BrowserCardManager.MANAGER.getCount());
        submit(a, "example.org");
        GlowWebView web = frontWebView(a);
        assertEquals("http://example.org", shadowOf(web).getLastLoadedUrl());
        pageStart(web, "http://example.org");
        assertTrue(AlphaActivity.isLoading(a));
        pageProgress(web, 40);
        assertEquals(40, AlphaActivity.getProgressBar(a).getProgress());
        pageTitle(web, "Example");
        assertEquals("Example", AlphaActivity.getSearchInput(a).getHint().toString());
        StopCounter counter = new StopCounter();
        EventBus.getDefault().register(counter);
        a.findViewById(R.id.activity_alpha_search_icon).performClick();
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.stops);
        a.getWindow().setStatusBarColor(0);
        pageFinish(web, "http://example.org");
        assertFalse(AlphaActivity.isLoading(a));
        assertEquals(0xFFF0522A, a.getWindow().getStatusBarColor());

        shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.state);

        submit(a, "hello world");
        assertEquals("http://3g.baidu.com/s?word=hello+world", loaded(a));
    }

    @Test
    public void viewIntentAtStartAndWhileRunning() {
        AlphaActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/a")));
        assertEquals("http://example.org/a", loaded(a));
        controller(a).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));
        settle(a);
        assertEquals("https://example.com/b", loaded(a));
    }

    @Test
    public void inputHistoryOfferedAfterRestartNotInPrivacy() {
        AlphaActivity a = start(null);
        submit(a, "example.org");
        assertEquals("example.org", AlphaActivity.getSearchInput(a).getAdapter().getItem(0));
        tearDown();
        seed(() -> Cache.MANAGER.saveInDB("privacy_mode_flag", true));
        a = start(null);
        ListAdapter offered = AlphaActivity.getSearchInput(a).getAdapter();
        assertEquals("example.org", offered.getItem(0));
        submit(a, "secret.org");
        assertEquals(Arrays.asList("example.org"), InputHistoryManager.MANAGER.inputHistory.getHistoryList());
    }

    @Test
    public void clipboardOffered() {
        seed(() -> {
            Cache.MANAGER.saveInDB("open_search_flag", true);
            Cache.MANAGER.saveInDB("copy_search_flag", true);
        });
        ClipboardManager clipboard = (ClipboardManager) Robolectric.setupActivity(Activity.class).getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "example.org/clip"));
        AlphaActivity a = start(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(a);
        assertEquals("http://example.org/clip", loaded(a));
        controller(a).pause().stop().restart().start().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(a);
        assertEquals("http://3g.baidu.com/s?word=hello", loaded(a));
    }

    @Test
    public void searchWayChosen() {
        AlphaActivity a = start(null);
        a.findViewById(R.id.activity_alpha_logo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1337, started.requestCode);
        ActivityController<SearchWayActivity> way = Robolectric.buildActivity(SearchWayActivity.class, started.intent).setup();
        RecyclerView list = way.get().findViewById(R.id.search_way_recycler_view);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        way.get().findViewById(R.id.search_way_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(way.get()).getResultCode());
        way.pause().stop().destroy();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("必应词典 或输入网址", AlphaActivity.getSearchInput(a).getHint().toString());
        submit(a, "glow");
        assertEquals("https://cn.bing.com/dict/search?q=glow", loaded(a));
    }
}
