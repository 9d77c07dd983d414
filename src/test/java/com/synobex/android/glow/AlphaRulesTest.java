/*
 * Checks GlowWebView's static URL rules, then how AlphaActivity's state field moves with
 * bottom-menu taps, a home-card tap and loadUrlByState. filterUrl turns text that looks like a
 * host or address into an http URL, and gives null for text meant as a search. isValidUrl accepts
 * file URLs but rejects empty, scheme-only and ftp input.
 */
package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static com.synobex.android.glow.ui.view.GlowWebView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.synobex.android.glow.ui.activity.AlphaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BrowserCardManager;

/** The URL and search rules the browsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlphaRulesTest {

    @After
    public void after() {
        tearDown();
    }

    @Test
    public void urlRules() {
        assertEquals("http://example.org", filterUrl("example.org"));
        // Surrounding spaces are trimmed, and an existing scheme is kept.
        assertEquals("https://a.example.com/x?q=1", filterUrl(" https://a.example.com/x?q=1 "));
        assertEquals("http://localhost:8080/a", filterUrl("localhost:8080/a"));
        assertEquals("http://192.168.0.1", filterUrl("192.168.0.1"));
        // A single word and any input containing spaces give null; localhost with a port and a
        // dotted IPv4 address are accepted above.
        assertNull(filterUrl("hello"));
        assertNull(filterUrl("hello world"));
        assertNull(filterUrl("example.org is down"));
        assertTrue(isValidUrl("file:///android_asset/Glow/start.html"));
        assertFalse(isValidUrl(""));
        assertFalse(isValidUrl("http://"));
        assertFalse(isValidUrl("ftp://example.org"));
    }

    @Test
    public void stateMachine() {
        AlphaActivity a = start(null);
        assertEquals(0, a.state);
        // Menu item 4 needs an open page; from state 0 it only shows a toast.
        tapMenu(a, 4);
        assertEquals("请先打开一个网页", ShadowToast.getTextOfLatestToast());
        tapMenu(a, 0);
        assertEquals(2, a.state);
        assertEquals("file:///android_asset/Glow/start.html", shadowOf(frontWebView(a)).getLastLoadedUrl());
        // Item 8 returns to the home grid.
        tapMenu(a, 8);
        assertEquals(1, a.state);
        RecyclerView grid = (RecyclerView) home(a).getFragmentView();
        RecyclerView.ViewHolder card = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(card, 0);
        // Tapping the first home card opens its page in a card and sets state 2 again.
        card.itemView.performClick();
        settle(a);
        assertEquals(2, a.state);
        assertEquals("http://www.browser-home.example/glowbrowser/index.html", shadowOf(frontWebView(a)).getLastLoadedUrl());
        tapMenu(a, 0);
        tapMenu(a, 8);
        // After a new card and a return home, loadUrlByState loads into the front card and moves
        // to state 3; two cards are then open.
        a.loadUrlByState("http://example.org");
        assertEquals("http://example.org", shadowOf(frontWebView(a)).getLastLoadedUrl());
        assertEquals(3, a.state);
        assertEquals(2, BrowserCardManager.MANAGER.getCardCount());
    }
}
