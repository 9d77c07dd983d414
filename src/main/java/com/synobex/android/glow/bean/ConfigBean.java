/*
 * Plain settings holder: the field initializers give the defaults, and each field has a getter and
 * a setter that neither checks nor converts its value.
 */
package com.synobex.android.glow.bean;

import com.synobex.android.glow.constant.CONSTANT;

/**
 * The earlier version's settings, stored as JSON by DataConfig. A new bean holds the defaults:
 * the bundled home page, search way 0, search engine 0 (Baidu), text size 2 (normal), privacy
 * and start-with-last-URL off.
 */
public class ConfigBean {
    private String homePage = CONSTANT.DEFAULT_HOMEPAGE;
    /**
     * Starts null, unlike homePage; readers need to handle that before a URL is stored.
     */
    private String lastUrl;
    /**
     * Both choice fields start at 0. No range is enforced here, so any int a setter receives is
     * stored as is.
     */
    private int searchWayChoice;
    private int searchEngineChoice;
    /**
     * The only non-zero numeric default; code that reads this value should expect 2 until it is
     * changed.
     */
    private int webTextSize = 2;
    private boolean inPrivacy;
    /**
     * Both flags start false.
     */
    private boolean startWithLastUrl;

    public String getHomePage() {
        return homePage;
    }

    /**
     * Storing null here replaces the bundled default; nothing in this class restores it.
     */
    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public int getSearchWayChoice() {
        return searchWayChoice;
    }

    public void setSearchWayChoice(int searchWayChoice) {
        this.searchWayChoice = searchWayChoice;
    }

    public int getSearchEngineChoice() {
        return searchEngineChoice;
    }

    public void setSearchEngineChoice(int searchEngineChoice) {
        this.searchEngineChoice = searchEngineChoice;
    }

    public int getWebTextSize() {
        return webTextSize;
    }

    public void setWebTextSize(int webTextSize) {
        this.webTextSize = webTextSize;
    }

    public boolean isInPrivacy() {
        return inPrivacy;
    }

    public void setInPrivacy(boolean inPrivacy) {
        this.inPrivacy = inPrivacy;
    }

    public boolean isStartWithLastUrl() {
        return startWithLastUrl;
    }

    public void setStartWithLastUrl(boolean startWithLastUrl) {
        this.startWithLastUrl = startWithLastUrl;
    }
}
