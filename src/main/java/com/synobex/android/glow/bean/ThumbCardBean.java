/*
 * Describes one thumbnail card: page URL, title, icon, thumbnail reference and top color. All of
 * these are strings except the color.
 */
package com.synobex.android.glow.bean;

import com.synobex.android.glow.constant.CONSTANT;

public class ThumbCardBean extends BaseBean {
    private String icon;
    /**
     * A String, unlike BrowserCardBean's Bitmap, so this bean holds a reference to a thumbnail
     * rather than the image itself.
     */
    private String pageThumb;
    /**
     * Starts from CONSTANT.PIXEL_COLOR_THEME_COLOR rather than 0, so a card that never sets a
     * color still has the theme value.
     */
    private int pageTopColor = CONSTANT.PIXEL_COLOR_THEME_COLOR;
    private String title;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getPageThumb() {
        return pageThumb;
    }

    public int getPageTopColor() {
        return pageTopColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPageThumb(String pageThumb) {
        this.pageThumb = pageThumb;
    }

    public void setPageTopColor(int pageTopColor) {
        this.pageTopColor = pageTopColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
