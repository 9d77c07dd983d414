package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synobex.android.glow.ui.activity.AlphaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.BrowserCardManager;

@RunWith(RobolectricTestRunner.class)
public class AlphaBrowseTest {

    @After
    public void after() {
        tearDown();
    }

    @Test
    public void startShowsHomeAndBrandingOnce() {
        AlphaActivity a = startFirstRun(null);
        assertEquals(1, home(a).adapter.getItemCount());
        assertEquals("Glow浏览器", home(a).cards.get(0).getTitle());
        assertEquals("百度搜索 或输入网址", AlphaActivity.getSearchInput(a).getHint().toString());
        assertEquals(0, a.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://www.browser-home.example/glowbrowser/index.html", shadowOf(frontWebView(a)).getLastLoadedUrl());
        assertEquals(2, a.state);
        tearDown();
        a = startFirstRun(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, BrowserCardManager.MANAGER.getCount());
    }
}
