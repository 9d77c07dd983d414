package com.synobex.android.glow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.view.GlowWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserCardManager;
import unnamed.ThumbCardsFragment;

/**
 * Shared test steps: start AlphaActivity and let its start-up finish, reach the front card's
 * WebView, tap bottom-menu items, stand in for a page loading. Call tearDown() in an @After.
 */
public final class AlphaTestSupport {

    private static final List<ActivityController<AlphaActivity>> STARTED = new ArrayList<>();

    /** Runs r with the app's Cache open (to store values before start). */
    public static void seed(Runnable r) {
        Cache.MANAGER.openDB();
        r.run();
        Cache.MANAGER.closeDB();
    }

    /** Starts AlphaActivity (intent may be null) as a later run: no branding page opens. */
    public static AlphaActivity start(Intent intent) {
        seed(() -> Cache.MANAGER.saveInDB("first_open_app", false));
        return startFirstRun(intent);
    }

    /** Starts AlphaActivity with the Cache as it is (a first run on a fresh app). */
    public static AlphaActivity startFirstRun(Intent intent) {
        ActivityController<AlphaActivity> controller = Robolectric.buildActivity(AlphaActivity.class, intent).setup();
        STARTED.add(controller);
        for (int i = 0; i < 50 && home(controller.get()) == null; i++) {
            settle(controller.get());
        }
        settle(controller.get());
        return controller.get();
    }

    public static ActivityController<AlphaActivity> controller(AlphaActivity activity) {
        for (ActivityController<AlphaActivity> c : STARTED) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** Destroys every started AlphaActivity (which closes the Cache and leaves EventBus). */
    public static void tearDown() {
        for (ActivityController<AlphaActivity> c : STARTED) {
            c.pause().stop().destroy();
        }
        STARTED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the work and main threads have queued, and lays out (16 ms a round). */
    public static void settle(AlphaActivity activity) {
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.workHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The home grid, or null before start-up made it. */
    public static ThumbCardsFragment home(AlphaActivity activity) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThumbCardsFragment) {
                return (ThumbCardsFragment) f;
            }
        }
        return null;
    }

    /** The front card's WebView (the card shown last). */
    public static GlowWebView frontWebView(AlphaActivity activity) {
        settle(activity);
        return BrowserCardManager.MANAGER.getCard(BrowserCardManager.MANAGER.getCardCount() - 1).webView;
    }

    /** Taps the bottom menu's item at the position (0 new card ... 10 settings). */
    public static void tapMenu(AlphaActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.activity_alpha_rv_card);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
        settle(activity);
    }

    /** Types text into the search bar and presses the keyboard's action. */
    public static void submit(AlphaActivity activity, String text) {
        AutoCompleteTextView input = AlphaActivity.getSearchInput(activity);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle(activity);
    }

    public static void pageStart(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pageProgress(WebView webView, int progress) {
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, progress);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pageTitle(WebView webView, String title) {
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pageFinish(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A whole page load: start, progress 100, title, finish. */
    public static void page(WebView webView, String url, String title) {
        pageStart(webView, url);
        pageProgress(webView, 100);
        pageTitle(webView, title);
        pageFinish(webView, url);
    }
}
