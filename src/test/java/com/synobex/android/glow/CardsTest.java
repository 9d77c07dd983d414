package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.bean.ThumbCardsCacheBean;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.EditThumbCardActivity;
import com.synobex.android.glow.ui.activity.SwitchBrowserCardActivity;
import com.synobex.android.glow.ui.view.overview.views.OverView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import unnamed.BrowserCardFragment;
import unnamed.BrowserCardManager;
import unnamed.ThumbCardManager;

/** Issue 4's jobs, each from the app's start: the card switcher and the home grid's thumb cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @After
    public void after() {
        tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the menu's card switcher and starts the screen it asks for. */
    private static OverView switcher(AlphaActivity a) {
        tapMenu(a, 1);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1336, started.requestCode);
        Activity s = Robolectric.buildActivity(SwitchBrowserCardActivity.class, started.intent).setup().get();
        idle();
        return s.findViewById(R.id.activity_overview);
    }

    /** Hands the finished switcher's result to AlphaActivity. */
    private static void result(AlphaActivity a, View inSwitcher) {
        Activity switcher = (Activity) inSwitcher.getContext();
        assertTrue(switcher.isFinishing());
        ShadowActivity s = shadowOf(switcher);
        shadowOf(a).callOnActivityResult(1336, s.getResultCode(), s.getResultIntent());
        settle(a);
    }

    private static void swipe(View card) {
        long t = SystemClock.uptimeMillis();
        float x = card.getWidth() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + x, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + x, 10, 0));
        idle();
    }

    @Test
    public void switcherTapsSwipesAndOpensCards() {
        AlphaActivity a = start(null);
        submit(a, "example.org");
        page(frontWebView(a), "http://example.org", "Example");
        pageTitle(frontWebView(a), "Example");
        tapMenu(a, 0);
        BrowserCardFragment first = BrowserCardManager.MANAGER.getCard(0);
        BrowserCardFragment second = BrowserCardManager.MANAGER.getCard(1);

        OverView overView = switcher(a);
        assertEquals(2, overView.getChildCount());
        assertEquals("Example", ((TextView) overView.getChildAt(0).findViewById(R.id.browser_card_title)).getText().toString());
        overView.getChildAt(0).performClick();
        result(a, overView);
        assertTrue(BrowserCardManager.MANAGER.isFront(first));
        assertTrue(second.isHidden() && !first.isHidden());

        overView = switcher(a);
        swipe(overView.getChildAt(1));
        assertEquals(1, overView.getChildCount());
        assertEquals(1, BrowserCardManager.MANAGER.getCount());
        assertFalse(a.getSupportFragmentManager().getFragments().contains(first));
        overView.getRootView().findViewById(R.id.recents_ntb_fab).performClick();
        result(a, overView);
        assertEquals(2, BrowserCardManager.MANAGER.getCount());
        assertEquals("file:///android_asset/Glow/start.html", shadowOf(frontWebView(a)).getLastLoadedUrl());

        overView = switcher(a);
        swipe(overView.getChildAt(1));
        swipe(overView.getChildAt(0));
        assertEquals(0, BrowserCardManager.MANAGER.getCount());
        ((Activity) overView.getContext()).onBackPressed();
        result(a, overView);
        assertEquals(0, a.state);
        assertFalse(home(a).isHidden());
    }

    @Test
    public void backIsLockedUntilTheRemovalIsDone() {
        SwitchBrowserCardActivity s = Robolectric.buildActivity(SwitchBrowserCardActivity.class).setup().get();
        SwitchBrowserCardActivity.lockBack(s);
        s.onBackPressed();
        assertFalse(s.isFinishing());
        // a card that is gone already still unlocks back
        s.mainHandler.obtainMessage(1001, 42, 0).sendToTarget();
        idle();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    private static View gridCard(AlphaActivity a, int position) {
        RecyclerView grid = a.findViewById(R.id.thumb_cards_list);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a home card and picks 0 edit or 1 delete. */
    private static void cardMenu(AlphaActivity a, int position, int which) {
        gridCard(a, position).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        settle(a);
    }

    private static void edit(AlphaActivity a, String title) {
        cardMenu(a, 1, 0);
        Activity e = Robolectric.buildActivity(EditThumbCardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) e.findViewById(R.id.title_edit)).setText(title);
        e.findViewById(R.id.save_button).performClick();
        assertTrue(e.isFinishing());
        settle(a);
    }

    private static String storedTitle(int position) {
        return ((ThumbCardsCacheBean) Cache.MANAGER.readFromDB("thumb_cards", ThumbCardsCacheBean.class)).getThumbCards().get(position).getTitle();
    }

    @Test
    public void addOpenEditDeleteThumbCard() {
        AlphaActivity a = start(null);
        submit(a, "example.org");
        page(frontWebView(a), "http://example.org", "Example");
        pageTitle(frontWebView(a), "Example");
        // Robolectric's WebView has no size to draw: stand in for the thumbnail taken at finish
        BrowserCardManager.MANAGER.getCard(0).card.setPageThumb(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        tapMenu(a, 3);
        assertEquals("Example", ThumbCardManager.MANAGER.thumbCards.get(1).getTitle());
        assertTrue(new File(ThumbCardManager.MANAGER.thumbCards.get(1).getPageThumb().substring(7)).length() > 0);

        tearDown();
        a = start(null);
        assertEquals("Example", home(a).cards.get(1).getTitle());
        gridCard(a, 1).performClick();
        settle(a);
        assertEquals("http://example.org", shadowOf(frontWebView(a)).getLastLoadedUrl());

        a.onBackPressed();
        settle(a);
        edit(a, "");
        assertEquals("Example", storedTitle(1));
        edit(a, "Mine");
        assertEquals("Mine", storedTitle(1));
        assertEquals("Mine", ((TextView) gridCard(a, 1).findViewById(R.id.thumb_card_title)).getText().toString());

        cardMenu(a, 1, 1);
        assertEquals(1, home(a).adapter.getItemCount());
        assertEquals(1, ((ThumbCardsCacheBean) Cache.MANAGER.readFromDB("thumb_cards", ThumbCardsCacheBean.class)).getThumbCards().size());
    }
}
