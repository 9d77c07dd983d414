package com.synobex.android.glow.bean;

/**
 * One menu item: id, icon resource and title. arg3 is the item's on/off state (the collect item:
 * true while the page is a favorite).
 */
public class MoreMenuBean extends BaseBean {
    private int id;
    private int icon;
    private String title;
    private boolean arg3;

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isArg3() {
        return arg3;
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

    public void setArg3(boolean arg3) {
        this.arg3 = arg3;
    }
}
