/*
 * Checks the browser's card switcher and the home grid's thumb cards by driving the app's
 * activities under Robolectric. The switcher is a separate activity started for result, so each
 * round opens it from the menu, acts on its overview, and then hands its result back to the main
 * activity by hand. Card state is read from the static BrowserCardManager.MANAGER and thumb cards
 * from Cache.MANAGER. The order of steps inside each test matters because every step starts from
 * the state the previous one left.
 */
package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.bean.ThumbCardsCacheBean;
import com.synobex.android.glow.ui.activity.*;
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

/** From the app's start: the card switcher, the home grid's thumb cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @After
    public void after() {
        // Runs the shared support teardown after each test, because the managers the tests read
        // are static and persist between tests.
        tearDown();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second, so delayed work such as view
        // animations finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static OverView switcher(AlphaActivity a) {
        // Menu item 1 starts the switcher for result, and the activity it started is captured and
        // built here from that exact intent.
        tapMenu(a, 1);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // 1336 is the request code the main activity uses. result() replays the switcher's answer
        // under this same code.
        assertEquals(1336, started.requestCode);
        // setup() takes the switcher through create, start and resume, so its overview is laid out
        // before the one-second idle.
        Activity s = Robolectric.buildActivity(SwitchBrowserCardActivity.class, started.intent).setup().get();
        idle();
        return s.findViewById(R.id.activity_overview);
    }

    private static void result(AlphaActivity a, View inSwitcher) {
        Activity s = (Activity) inSwitcher.getContext();
        // A switcher action has to finish the switcher. Otherwise there would be no result to
        // deliver and the main activity would still show the old state.
        assertTrue(s.isFinishing());
        // Feeds the switcher's result code and intent straight into the main activity, as the
        // system would after the switcher closed.
        shadowOf(a).callOnActivityResult(1336, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        settle(a);
    }

    private static void swipe(View card) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The DOWN event (action 0) lands at x = 0 and the MOVE and UP events land at half the
            // card's width, all at y = 10. For a 600-pixel card that is a drag from 0 to 300.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 0 : card.getWidth() / 2f, 10, 0));
        }
        // Gives the dismissal one second of looper time before the caller counts the children.
        idle();
    }

    private static AlphaActivity startWithPage() {
        AlphaActivity a = start(null);
        submit(a, "example.org");
        page(frontWebView(a), "http://example.org", "Example");
        pageTitle(frontWebView(a), "Example"); // Robolectric's getTitle() at finish gives the URL
        return a;
    }

    @Test
    public void switcherTapsSwipesAndOpensCards() {
        AlphaActivity a = startWithPage();
        // Menu item 0 adds a second card, which is why getCard(1) exists and the switcher shows
        // two children.
        tapMenu(a, 0);
        BrowserCardFragment first = BrowserCardManager.MANAGER.getCard(0);
        BrowserCardFragment second = BrowserCardManager.MANAGER.getCard(1);

        OverView overView = switcher(a);
        assertEquals(2, overView.getChildCount());
        assertEquals("Example", ((TextView) overView.getChildAt(0).findViewById(R.id.browser_card_title)).getText().toString());
        // Tapping the child titled "Example" must bring the first card to the front and hide the
        // second one.
        overView.getChildAt(0).performClick();
        result(a, overView);
        assertTrue(BrowserCardManager.MANAGER.isFront(first) && second.isHidden() && !first.isHidden());

        overView = switcher(a);
        // Swiping child 1 here closes the first card. The assertions below check that it is gone
        // from the manager and from the fragment manager.
        swipe(overView.getChildAt(1));
        assertEquals(1, overView.getChildCount());
        assertEquals(1, BrowserCardManager.MANAGER.getCardCount());
        assertFalse(a.getSupportFragmentManager().getFragments().contains(first));
        assertEquals(1, a.state); // the shown card closed: home, with a card left
        // The switcher's floating button adds a fresh card, which loads the bundled start page.
        overView.getRootView().findViewById(R.id.recents_ntb_fab).performClick();
        result(a, overView);
        assertEquals(2, BrowserCardManager.MANAGER.getCardCount());
        assertEquals("file:///android_asset/Glow/start.html", shadowOf(frontWebView(a)).getLastLoadedUrl());

        overView = switcher(a);
        // Child 1 is swiped before child 0 because the remaining children shift down after each
        // removal. Swiping 0 first would leave no child at index 1.
        swipe(overView.getChildAt(1));
        swipe(overView.getChildAt(0));
        assertEquals(0, BrowserCardManager.MANAGER.getCardCount());
        ((Activity) overView.getContext()).onBackPressed();
        // Pressing back with no cards left returns the main activity to state 0 and shows the home
        // fragment again.
        result(a, overView);
        assertEquals(0, a.state);
        assertFalse(home(a).isHidden());
    }

    @Test
    public void backIsLockedUntilTheRemovalIsDone() {
        SwitchBrowserCardActivity s = Robolectric.buildActivity(SwitchBrowserCardActivity.class).setup().get();
        // While back is locked, a back press must not finish the switcher. A message with code
        // 1001 is what unlocks it.
        SwitchBrowserCardActivity.lockBack(s);
        s.onBackPressed();
        assertFalse(s.isFinishing());
        s.mainHandler.obtainMessage(1001, 42, 0).sendToTarget(); // a card already gone still unlocks
        idle();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    private static View gridCard(AlphaActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the home grid must be on screen before this is called.
        return ((RecyclerView) a.findViewById(R.id.thumb_cards_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void cardMenu(AlphaActivity a, int which) {
        // Always acts on grid position 1, the card the tests add, and then picks entry `which` in
        // the long-press dialog.
        gridCard(a, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        settle(a);
    }

    private static String editTitle(AlphaActivity a, String title) {
        // Menu entry 0 starts EditThumbCardActivity, which is built here from the captured intent.
        cardMenu(a, 0);
        Activity e = Robolectric.buildActivity(EditThumbCardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((TextView) e.findViewById(R.id.title_edit)).setText(title);
        e.findViewById(R.id.save_button).performClick();
        assertTrue(e.isFinishing());
        settle(a);
        // Joins the grid's shown title and the stored title with a space. Saving an empty title
        // gives "Example Example", so the old title is kept in both places.
        return ((TextView) gridCard(a, 1).findViewById(R.id.thumb_card_title)).getText() + " " + stored().getThumbCards().get(1).getTitle();
    }

    private static ThumbCardsCacheBean stored() {
        // The grid's cards are saved under the key "thumb_cards". Reading them back proves that
        // edits reach storage and not only the view.
        return (ThumbCardsCacheBean) Cache.MANAGER.readFromDB("thumb_cards", ThumbCardsCacheBean.class);
    }

    @Test
    public void addOpenEditDeleteThumbCard() {
        AlphaActivity a = startWithPage();
        // Robolectric's WebView has no size to draw: stand in for the thumbnail taken at finish
        BrowserCardManager.MANAGER.getCard(0).card.setPageThumb(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        // Menu item 3 adds the current page to the grid as thumb card 1.
        tapMenu(a, 3);
        assertTrue(new File(stored().getThumbCards().get(1).getPageThumb().substring(7)).length() > 0);

        // Tearing down and starting again shows that the card comes back from storage and not from
        // memory.
        tearDown();
        a = start(null);
        assertEquals("Example", home(a).cards.get(1).getTitle());
        gridCard(a, 1).performClick();
        settle(a);
        assertEquals("http://example.org", shadowOf(frontWebView(a)).getLastLoadedUrl());

        // Back leaves the loaded page and returns to the home grid, which editTitle and cardMenu
        // need.
        a.onBackPressed();
        settle(a);
        assertEquals("Example Example", editTitle(a, ""));
        assertEquals("Mine Mine", editTitle(a, "Mine"));
        // Dialog entry 1 deletes the card from both the adapter and the stored list, leaving one
        // of each.
        cardMenu(a, 1);
        assertEquals(1, home(a).adapter.getItemCount());
        assertEquals(1, stored().getThumbCards().size());
    }
}
