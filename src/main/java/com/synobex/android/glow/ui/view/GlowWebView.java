package com.synobex.android.glow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.synobex.android.glow.event.BottomBarHideShowEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

/**
 * The browser card's WebView, with the URL rules for typed input. Scrolling the page down hides
 * the bottom bar and scrolling up shows it again.
 */
public class GlowWebView extends WebView {

    /** A scheme such as http://, https:// or file:// followed by something. */
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$");
    /** A host name with a top-level domain, an IPv4 address or localhost, with port and path. */
    private static final Pattern ADDRESS = Pattern.compile(
            "^(([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3}|localhost)(:\\d{1,5})?([/?#]\\S*)?$");

    public GlowWebView(Context context) {
        super(context);
    }

    public GlowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt) {
            EventBus.getDefault().post(new BottomBarHideShowEvent(BottomBarHideShowEvent.HIDE));
        } else if (t < oldt) {
            EventBus.getDefault().post(new BottomBarHideShowEvent(BottomBarHideShowEvent.SHOW));
        }
    }

    /**
     * True when the text is an address (with a scheme, or a host name / IP with optional port and
     * path); words and text with spaces are not.
     */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        return SCHEME.matcher(s).matches() || ADDRESS.matcher(s).matches();
    }

    /**
     * The URL to load for typed input, or null when the input is a search.
     */
    public static String filterUrl(String text) {
        return isUrl(text) ? normalizeUrl(text) : null;
    }

    /**
     * True when the text is an address that WebView can load once normalized.
     */
    public static boolean isValidUrl(String url) {
        return isUrl(url) && URLUtil.isValidUrl(normalizeUrl(url));
    }

    /**
     * Trims the address and adds "http://" when it has no scheme.
     */
    public static String normalizeUrl(String url) {
        String s = url.trim();
        return SCHEME.matcher(s).matches() ? s : "http://" + s;
    }
}
