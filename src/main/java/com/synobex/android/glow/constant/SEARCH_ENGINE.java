/*
 * Lists four search engines as int codes 0 to 3, each with a URL prefix and a display title; each
 * code is the position of its title in SEARCH_ENGINE_TITLES.
 */
package com.synobex.android.glow.constant;

public class SEARCH_ENGINE {
    public static final int SEARCH_ENGINE_BAIDU = 0;
    public static final int SEARCH_ENGINE_GOOGLE = 1;
    public static final int SEARCH_ENGINE_BING = 2;
    public static final int SEARCH_ENGINE_YAHOO = 3;

    public static final String SEARCH_ENGINE_BAIDU_URL = "http://3g.baidu.com/s?word=";
    public static final String SEARCH_ENGINE_GOOGLE_URL = "http://www.google.com/search?newwindow=1&q=";
    public static final String SEARCH_ENGINE_BING_URL = "http://cn.bing.com/search?q=";
    public static final String SEARCH_ENGINE_YAHOO_URL = "http://search.yahoo.com/search?gprid=&fr=sfp&p=";

    /**
     * Index this array with the SEARCH_ENGINE_* codes; reordering it breaks that match.
     */
    public static final String[] SEARCH_ENGINE_TITLES = new String[]{"百度搜索", "Google", "必应搜索", "Yahoo!"};
}
