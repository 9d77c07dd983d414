package com.synobex.android.glow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.constant.MENU_SEARCH_WAYS;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.data.DataConfig;

import java.net.URLEncoder;

/**
 * The earlier version's browser view: go() opens what was typed, as a URL when isURL accepts it,
 * else as a search of the stored search way (way 0 uses the stored search engine).
 */
public class GlowWebView extends WebView {

    private static final String[] SEARCH_ENGINE_URLS = {SEARCH_ENGINE.SEARCH_ENGINE_BAIDU_URL,
            SEARCH_ENGINE.SEARCH_ENGINE_GOOGLE_URL, SEARCH_ENGINE.SEARCH_ENGINE_BING_URL,
            SEARCH_ENGINE.SEARCH_ENGINE_YAHOO_URL};
    // 文字大小 0..4（极小、小、正常、大、极大）对应的缩放百分比
    private static final int[] TEXT_ZOOMS = {75, 90, 100, 115, 130};

    public GlowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * A scheme URL ("http://...", "file:///...") or a host name with a dot and an optional port
     * and path ("www.example.com/a").
     */
    public static boolean isURL(String input) {
        if (input == null) {
            return false;
        }
        String s = input.trim();
        return s.matches("(?i)(https?|ftp|file)://\\S+")
                || s.matches("(?i)([a-z0-9-]+\\.)+[a-z]{2,}(:\\d+)?([/?#]\\S*)?");
    }

    /**
     * Loads the input as a URL (http:// added when it has no scheme) or searches it. Blank input
     * does nothing.
     */
    public void go(String input) {
        if (input == null || input.trim().length() == 0) {
            return;
        }
        String s = input.trim();
        ConfigBean config = DataConfig.MANAGER().getConfig();
        getSettings().setTextZoom(TEXT_ZOOMS[config.getWebTextSize()]);
        if (isURL(s)) {
            loadUrl(s.contains("://") ? s : "http://" + s);
        } else {
            String searchUrl = MENU_SEARCH_WAYS.getInstance().getData()
                    .get(config.getSearchWayChoice()).getUrl();
            if (config.getSearchWayChoice() == 0) {
                searchUrl = SEARCH_ENGINE_URLS[config.getSearchEngineChoice()];
            }
            try {
                loadUrl(searchUrl + URLEncoder.encode(s, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                loadUrl(searchUrl + s);
            }
        }
    }

    /**
     * Opens the stored home page.
     */
    public void home(Context context) {
        go(DataConfig.MANAGER().getConfig().getHomePage());
    }
}
