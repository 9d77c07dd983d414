/*
 * Data holder for one favorite page, extending BaseBean, with a getter and a setter per field and
 * no logic.
 */
package com.synobex.android.glow.bean;

/**
 * One favorite page. Times are "yyyy-MM-dd HH:mm:ss" texts (DateTimeUtils).
 */
public class FavoriteBean extends BaseBean {
    private String url;
    private String title;
    /**
     * Ordering key; nothing here keeps the values unique or contiguous.
     */
    private int sort;
    private String icon;
    /**
     * Color as an int, set independently of the icon text.
     */
    private int iconColor;
    private String createTime;
    /**
     * No setter stamps a time, so updateTime stays null until set, and a setter may leave it
     * earlier than createTime.
     */
    private String updateTime;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
