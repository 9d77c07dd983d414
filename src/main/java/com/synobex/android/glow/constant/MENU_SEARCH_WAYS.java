/*
 * Defines the search-way choices as display titles, icon resource ids and URL prefixes, then
 * builds one shared list of six entries from them when the class is first loaded. The plain search
 * entry borrows its prefix from SEARCH_ENGINE; the others use prefixes declared here. Callers
 * reach the list through getInstance().getData(), and every caller gets the same list object.
 */
package com.synobex.android.glow.constant;

import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.SearchWayMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MENU_SEARCH_WAYS {
    public static final String SEARCH_WAY_NORMAL_TITLE = "搜索";
    public static final String SEARCH_WAY_BING_DICT_TITLE = "必应词典";
    public static final String SEARCH_WAY_GOOGLE_TRANSLATE_TITLE = "谷歌翻译";
    public static final String SEARCH_WAY_BAIDUFANYI_TITLE = "百度翻译";
    public static final String SEARCH_WAY_KUAIDI100_TITLE = "快递100";
    public static final String SEARCH_WAY_ZHIHU_TITLE = "在知乎搜索";
    public static final String SEARCH_WAY_SCAN_CODE_TITLE = "扫描二维码";

    public static final int SEARCH_WAY_NORMAL_ICON = R.mipmap.ic_main_search;
    public static final int SEARCH_WAY_BING_DICT_ICON = R.mipmap.ic_search_way_bing_dict;
    public static final int SEARCH_WAY_GOOGLE_TRANSLATE_ICON = R.mipmap.ic_search_way_google_translate;
    public static final int SEARCH_WAY_BAIDUFANYI_ICON = 0;
    public static final int SEARCH_WAY_KUAIDI100_ICON = R.mipmap.ic_search_way_kuaidi100;
    public static final int SEARCH_WAY_ZHIHU_ICON = R.mipmap.ic_search_way_zhihu;
    public static final int SEARCH_WAY_SCAN_CODE_ICON = R.mipmap.ic_search_way_scan_code;

    /**
     * Each URL ends with an empty query value or a trailing slash, so it only works as a prefix.
     */
    public static final String SEARCH_WAY_BING_DICT_URL = "https://cn.bing.com/dict/search?q=";
    public static final String SEARCH_WAY_GOOGLE_TRANSLATE_URL = "http://translate.google.cn/m/translate#auto/en/";
    public static final String SEARCH_WAY_BAIDUFANYI_URL = "http://fanyi.baidu.com/#auto/zh/";
    public static final String SEARCH_WAY_KUAIDI100_URL = "http://m.kuaidi100.com/result.jsp?nu=";
    public static final String SEARCH_WAY_ZHIHU_URL = "http://www.zhihu.com/search?&q=";

    /**
     * Created eagerly during class initialisation; the constructor reads only constants declared
     * above, and searchWays is set before the constructor body runs.
     */
    private static MENU_SEARCH_WAYS ourInstance = new MENU_SEARCH_WAYS();
    private List<SearchWayMenuBean> searchWays = new ArrayList<>();

    public static MENU_SEARCH_WAYS getInstance() {
        return ourInstance;
    }

    /**
     * Ids are written by hand and equal each entry's list position, from 0 for plain search to 5
     * for code scanning; inserting an entry means renumbering the entries after it to keep that
     * match.
     */
    private MENU_SEARCH_WAYS() {
        SearchWayMenuBean searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(0);
        searchWayMenuBean.setTitle(SEARCH_WAY_NORMAL_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_NORMAL_ICON);
        // Plain search is fixed to the Baidu prefix rather than chosen among SEARCH_ENGINE's four
        // codes.
        searchWayMenuBean.setUrl(SEARCH_ENGINE.SEARCH_ENGINE_BAIDU_URL);
        searchWays.add(searchWayMenuBean);

        // The local variable is reused for each entry, so a fresh object must be created here;
        // setting fields without it would overwrite the entry already added to the list.
        searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(1);
        searchWayMenuBean.setTitle(SEARCH_WAY_BING_DICT_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_BING_DICT_ICON);
        searchWayMenuBean.setUrl(SEARCH_WAY_BING_DICT_URL);
        searchWays.add(searchWayMenuBean);

        searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(2);
        searchWayMenuBean.setTitle(SEARCH_WAY_GOOGLE_TRANSLATE_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_GOOGLE_TRANSLATE_ICON);
        searchWayMenuBean.setUrl(SEARCH_WAY_GOOGLE_TRANSLATE_URL);
        searchWays.add(searchWayMenuBean);

        searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(3);
        searchWayMenuBean.setTitle(SEARCH_WAY_KUAIDI100_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_KUAIDI100_ICON);
        searchWayMenuBean.setUrl(SEARCH_WAY_KUAIDI100_URL);
        searchWays.add(searchWayMenuBean);

        searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(4);
        searchWayMenuBean.setTitle(SEARCH_WAY_ZHIHU_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_ZHIHU_ICON);
        searchWayMenuBean.setUrl(SEARCH_WAY_ZHIHU_URL);
        searchWays.add(searchWayMenuBean);
        searchWayMenuBean = new SearchWayMenuBean();
        searchWayMenuBean.setId(5);
        searchWayMenuBean.setTitle(SEARCH_WAY_SCAN_CODE_TITLE);
        searchWayMenuBean.setIcon(SEARCH_WAY_SCAN_CODE_ICON);
        // The scan entry gets an empty URL instead of a query prefix.
        searchWayMenuBean.setUrl("");
        searchWays.add(searchWayMenuBean);
    }

    /**
     * Returns the shared list itself, not a copy, so a change made by one caller is seen by every
     * caller.
     */
    public List<SearchWayMenuBean> getData() {
        return getInstance().searchWays;
    }

}
