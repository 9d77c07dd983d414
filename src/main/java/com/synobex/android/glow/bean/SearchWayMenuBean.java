package com.synobex.android.glow.bean;

/**
 * One search way of MENU_SEARCH_WAYS: a menu item (id = position, title, icon resource) with the
 * URL prefix the URL-encoded query is appended to (empty for the way that has no web address).
 */
public class SearchWayMenuBean extends MoreMenuBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
