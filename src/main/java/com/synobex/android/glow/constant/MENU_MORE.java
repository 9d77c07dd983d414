/*
 * Builds the six-entry "more" menu once, giving each icon and title the id of its position, which
 * matches the BROWSER_* constants.
 */
package com.synobex.android.glow.constant;

import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.MoreMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MENU_MORE {
    public static final String ALREADY_COLLECT_TITLE = "已收藏";
    public static final int ALREADY_COLLECT_ICON = R.mipmap.ic_more_collected;

    public static final int BROWSER_SETTINGS = 0;
    public static final int BROWSER_COLLECT = 1;
    public static final int BROWSER_HISTORY = 2;
    public static final int BROWSER_COLLECT_FOLDER = 3;
    public static final int BROWSER_SHARE_URL = 4;
    public static final int BROWSER_HOME = 5;

    private static final int[] MENU_ICONS = new int[]{R.mipmap.ic_more_settings, R.mipmap.ic_more_collect,
            R.mipmap.ic_more_history, R.mipmap.ic_more_favorites, R.mipmap.ic_more_share,
            R.mipmap.ic_more_home};
    private static final String[] MENU_TITLES = new String[]{"浏览器设置", "收藏这个网页",
            "浏览历史", "收藏夹", "分享网页", "回到主页"};
    /**
     * Must stay below MENU_ICONS and MENU_TITLES: static fields are set in textual order, so
     * otherwise the constructor would read null arrays.
     */
    private static MENU_MORE ourInstance = new MENU_MORE();
    private List<MoreMenuBean> moreMenuItems = new ArrayList<>();

    public static MENU_MORE getInstance() {
        return ourInstance;
    }

    private MENU_MORE() {
        // The loop follows MENU_ICONS, so MENU_TITLES needs at least as many entries or indexing
        // throws.
        for (int i = 0; i < MENU_ICONS.length; i++) {
            MoreMenuBean moreMenuBean = new MoreMenuBean();
            moreMenuBean.setId(i);
            moreMenuBean.setIcon(MENU_ICONS[i]);
            moreMenuBean.setTitle(MENU_TITLES[i]);
            moreMenuItems.add(moreMenuBean);
        }
    }

    /**
     * Returns the singleton's own list, not a copy, so a change made by one caller shows up for
     * all callers.
     */
    public List<MoreMenuBean> getData() {
        return getInstance().moreMenuItems;
    }
}
