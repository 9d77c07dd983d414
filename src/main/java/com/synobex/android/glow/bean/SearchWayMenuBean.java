package com.synobex.android.glow.bean;

/**
 * One search way of MENU_SEARCH_WAYS: its id (position), title, icon resource and the URL prefix
 * the URL-encoded query is appended to (empty for the way that has no web address).
 */
public class SearchWayMenuBean extends BaseBean {
    private int id;
    private int icon;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
