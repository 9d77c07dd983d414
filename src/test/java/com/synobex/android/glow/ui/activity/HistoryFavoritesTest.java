/*
 * Checks history and favorites through their screens and through the static HistoryManager,
 * FavoriteManager and Cache managers. Histories are seeded with chosen ages in days and then read
 * back through the pager's four tabs or by bucket type. Row actions come from the long-press
 * dialog, picked by index. Results go back to the main activity by hand, so that each tap's URL is
 * seen loading in the front card.
 */
package com.synobex.android.glow.ui.activity;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.HistoryCacheBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BottomMenuManager;
import unnamed.FavoriteManager;
import unnamed.HistoryManager;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavoritesTest {

    @After
    public void after() {
        // The database is closed as well, because some tests open it directly without starting the
        // activity.
        tearDown();
        Cache.MANAGER.closeDB();
    }

    @Test
    public void historyTabsTapAndLongPress() {
        // Seeds history entries aged 10, 3 and 1 days before the activity starts.
        seed(() -> Cache.MANAGER.saveInDB("histories", histories(10, 3, 1)));
        AlphaActivity a = start(null);
        submit(a, "example.org");
        page(frontWebView(a), "http://example.org", "Today");
        // With privacy mode turned on, the next page must not be recorded, so today's tab keeps
        // only one row.
        Cache.MANAGER.saveInDB("privacy_mode_flag", true);
        page(frontWebView(a), "http://secret.example/", "Secret");
        tapMenu(a, 6);
        IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        // Menu item 6 starts the history screen with request code 1334.
        assertEquals(1334, opened.requestCode);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, opened.intent).setup().get();
        run(h);
        ViewPager pager = h.findViewById(R.id.view_pager);
        // Tabs 0 to 3 hold the entries aged 0, 1, 3 and 10 days, one row each.
        String[] tabs = {"今天", "昨天", "本周", "更早"}, titles = {"http://example.org", "Day 1", "Day 3", "Day 10"};
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i));
            assertEquals(1, tab(h, i).getAdapter().getItemCount());
            assertEquals(titles[i], ((TextView) row(tab(h, i), 0).findViewById(R.id.history_title)).getText().toString());
        }
        // Dialog action 0 adds the row to favorites. Doing it a second time only shows a toast.
        longPress(h, tab(h, 0), 0, 0);
        assertTrue(FavoriteManager.isFavorite("http://example.org"));
        longPress(h, tab(h, 0), 0, 0);
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
        // Action 1 makes the row's URL the start page.
        longPress(h, tab(h, 1), 0, 1);
        assertEquals("http://day1.example/", Cache.MANAGER.readStringFromDB("start_url", null));
        // Action 2 deletes the row from its own tab only, so tab 2 still keeps its entry.
        longPress(h, tab(h, 3), 0, 2);
        assertEquals(0, tab(h, 3).getAdapter().getItemCount());
        assertEquals(1, tab(h, 2).getAdapter().getItemCount());
        // Tapping a row finishes the screen with that URL as the result, which is then loaded in
        // the front card.
        row(tab(h, 2), 0).performClick();
        assertTrue(h.isFinishing());
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(h).getResultIntent());
        settle(a);
        assertEquals("http://day3.example/", shadowOf(frontWebView(a)).getLastLoadedUrl());
    }

    @Test
    public void favoritesCollectListTapAndLongPress() {
        AlphaActivity a = start(null);
        submit(a, "example.org");
        page(frontWebView(a), "http://example.org", "Example");
        // Menu item 2 favorites the page, and the bottom menu's item 2 changes its flag and title
        // to match.
        tapMenu(a, 2);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(BottomMenuManager.MANAGER.menuItems.get(2).isArg3());
        assertEquals("已收藏", BottomMenuManager.MANAGER.menuItems.get(2).getTitle());
        tapMenu(a, 7);
        IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        // Menu item 7 starts the favorites list with request code 1333. Editing from the list uses
        // request code 1.
        assertEquals(1333, opened.requestCode);
        FavoriteListActivity f = Robolectric.buildActivity(FavoriteListActivity.class, opened.intent).setup().get();
        run(f);
        RecyclerView list = f.findViewById(R.id.favorite_recycler);
        assertEquals("http://example.org", title(list));
        longPress(f, list, 0, 0);
        IntentForResult edit = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        EditFavoriteActivity e = Robolectric.buildActivity(EditFavoriteActivity.class, edit.intent).setup().get();
        TextView titleEdit = e.findViewById(R.id.title_edit);
        assertEquals("http://example.org", titleEdit.getText().toString());
        titleEdit.setText("My page");
        ((TextView) e.findViewById(R.id.url_edit)).setText("http://example.org/b");
        e.findViewById(R.id.save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The list reloads on a RESULT_OK result with no data, and run() lets that reload finish.
        shadowOf(f).receiveResult(edit.intent, Activity.RESULT_OK, null);
        run(f);
        assertEquals("My page", title(list));
        // Action 2 on a favorite sets the start page, action 0 edits it and action 1 deletes it.
        longPress(f, list, 0, 2);
        assertEquals("http://example.org/b", Cache.MANAGER.readStringFromDB("start_url", null));
        row(list, 0).performClick();
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        settle(a);
        assertEquals("http://example.org/b", shadowOf(frontWebView(a)).getLastLoadedUrl());
        longPress(f, list, 0, 1);
        assertEquals(0, list.getAdapter().getItemCount());
        // Once the favorite is deleted, the bottom menu's item 2 shows the not-favorited state
        // again.
        tapMenu(a, 8);
        assertFalse(BottomMenuManager.MANAGER.menuItems.get(2).isArg3());
        assertEquals("收藏网页", BottomMenuManager.MANAGER.menuItems.get(2).getTitle());
    }

    @Test
    public void dayBucketsAndDeleteByPositionAcrossTabs() {
        Cache.MANAGER.openDB();
        // Ages 30, 9, 6, 2, 1, 0 and 0 days, given oldest first.
        HistoryCacheBean stored = histories(30, 9, 6, 2, 1, 0, 0);
        Cache.MANAGER.saveInDB("histories", stored);
        HistoryManager.MANAGER.loadHistories();
        // Buckets: 1001 gets the ages 0 and 0, 1004 gets age 1, 1002 gets ages 2 and 6, and 1003
        // gets ages 9 and 30, which gives sizes 2, 1, 2 and 2.
        int[] types = {1001, 1004, 1002, 1003}, sizes = {2, 1, 2, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], HistoryManager.MANAGER.getHistories(types[i]).size());
        }
        // Inside a bucket, newer entries come first, so Day 30 is row 1 of bucket 1003.
        assertEquals("Day 30", HistoryManager.MANAGER.getHistories(1003).get(1).getTitle());
        // row 0 of "long ago" is the 6th entry of the stored list, row 1 of "this week" the 5th
        assertEquals(5, HistoryManager.MANAGER.getListPosition(1003, 0));
        // Row 1 of bucket 1002 is Day 6. After it is deleted, Day 2 is all that is left there, and
        // bucket 1003 is unchanged.
        HistoryManager.MANAGER.deleteHistory(HistoryManager.MANAGER.getListPosition(1002, 1));
        HistoryManager.MANAGER.loadHistories();
        assertEquals(1, HistoryManager.MANAGER.getHistories(1002).size());
        assertEquals("Day 2", HistoryManager.MANAGER.getHistories(1002).get(0).getTitle());
        assertEquals(2, HistoryManager.MANAGER.getHistories(1003).size());
    }

    @Test
    public void favoriteCodes() {
        Cache.MANAGER.openDB();
        // Return codes: 1 when added, -2 when already present, and 0 for the app's bundled pages.
        assertEquals(1, FavoriteManager.addFavorite("http://a.example/", "A", 0, null));
        assertEquals(-2, FavoriteManager.addFavorite("http://a.example/", "A again", 0, null));
        assertEquals(0, FavoriteManager.addFavorite("file:///android_asset/Glow/start.html", "Start", 0, null));
        assertEquals(0, FavoriteManager.addFavorite("file:///android_asset/Glow/404.html", "404", 0, null));
        // Adds 255 more favorites on top of the first, 256 in all.
        for (int i = 1; i < 256; i++) {
            assertEquals(1, FavoriteManager.addFavorite("http://x" + i + ".example/", "X", 0, null));
        }
        // At 256 a new URL is refused with 0, while a duplicate still gets -2.
        assertEquals(0, FavoriteManager.addFavorite("http://full.example/", "Full", 0, null));
        assertEquals(-2, FavoriteManager.addFavorite("http://a.example/", "A", 0, null));
        assertEquals(256, FavoriteManager.getFavorites().size());
    }

    /** Stored history, one entry per age in days given oldest first ("Day N" at dayN.example). */
    private static HistoryCacheBean histories(int... days) {
        HistoryCacheBean bean = new HistoryCacheBean();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int d : days) {
            // The long literal makes the product a long. 30 days is 2,592,000,000 ms, which is
            // more than int can hold.
            String time = format.format(new Date(System.currentTimeMillis() - d * 86400000L));
            bean.addHistory("Day " + d, "http://day" + d + ".example/", time, null, 0);
        }
        return bean;
    }

    private static void run(AthenaActivity activity) {
        // Three alternating rounds let work posted from one looper to the other run.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.workHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list on the history pager's page i. */
    private static RecyclerView tab(HistoryActivity h, int i) {
        ViewPager pager = h.findViewById(R.id.view_pager);
        // Jumps to the page with no animation, so the idle below puts it in place at once.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            View child = pager.getChildAt(c);
            // The pager keeps neighbouring pages as children too, so the page on screen is the
            // child whose left edge equals the scroll offset, not the child at index i.
            if (child.getLeft() == pager.getScrollX()) {
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no page " + i);
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a new holder of view type 0 for the position, so the row is available
        // even when the list has not laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView list) {
        // Fails unless the list holds exactly one favorite, so the title read below is the only
        // one.
        assertEquals(1, list.getAdapter().getItemCount());
        return ((TextView) row(list, 0).findViewById(R.id.favorite_title)).getText().toString();
    }

    /** Long-presses the row and picks the action at index action. */
    private static void longPress(AthenaActivity activity, RecyclerView list, int position, int action) {
        row(list, position).performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the dialog entry by position, then drains both loopers so the action's effects are
        // in place.
        actions.performItemClick(null, action, action);
        run(activity);
    }
}
