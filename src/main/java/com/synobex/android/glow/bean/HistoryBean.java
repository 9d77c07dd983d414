/*
 * Data holder for one visited page, extending BaseBean, with a getter and a setter per field and
 * no logic.
 */
package com.synobex.android.glow.bean;

/**
 * One visited page. time is a "yyyy-MM-dd HH:mm:ss" text (DateTimeUtils).
 */
public class HistoryBean extends BaseBean {
    private String url;
    private String title;
    /**
     * Text in the DateTimeUtils format, so getDistanceDays and toDateTimeHHmm can read it
     * directly.
     */
    private String time;
    private String icon;
    private int iconColor;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }
}
