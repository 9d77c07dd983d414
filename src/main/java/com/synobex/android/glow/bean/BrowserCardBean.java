/*
 * Holds the state of one browser card: a reference to its BrowserCardFragment, a live Bitmap
 * thumbnail, the page's top color, a touch-icon string, an id and a title. All of it is held
 * through plain getters and setters.
 */
package com.synobex.android.glow.bean;

import android.graphics.Bitmap;

import unnamed.BrowserCardFragment;

public class BrowserCardBean extends BaseBean {
    /**
     * Holds a live fragment object rather than an identifier, so this bean shares that fragment
     * with whoever created it.
     */
    private BrowserCardFragment browserFragment;
    private Bitmap pageThumb;
    /**
     * An int with no initializer, so it is 0 until set, unlike ThumbCardBean, which starts from a
     * theme color.
     */
    private int pageTopColor;
    private String touchIcon;
    /**
     * A separate field from anything in BaseBean; nothing here assigns or checks it, so uniqueness
     * is up to callers.
     */
    private int id;
    private String title;

    public BrowserCardFragment getBrowserFragment() {
        return browserFragment;
    }

    public int getId() {
        return id;
    }

    public Bitmap getPageThumb() {
        return pageThumb;
    }

    public int getPageTopColor() {
        return pageTopColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTouchIcon() {
        return touchIcon;
    }

    public void setBrowserFragment(BrowserCardFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageThumb(Bitmap pageThumb) {
        this.pageThumb = pageThumb;
    }

    public void setPageTopColor(int pageTopColor) {
        this.pageTopColor = pageTopColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTouchIcon(String touchIcon) {
        this.touchIcon = touchIcon;
    }
}
