package unnamed;

import android.net.Uri;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.constant.MENU_SEARCH_WAYS;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.bean.SearchWayMenuBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Logo, hint and search URL of a search way (index into MENU_SEARCH_WAYS, stored as "search_way").
 * Way 0 is the plain search with the engine stored as "search_engine" (index into SEARCH_ENGINE).
 */
public enum SearchEngineManager {

    MANAGER;

    private static final String[] ENGINE_URLS = new String[]{SEARCH_ENGINE.SEARCH_ENGINE_BAIDU_URL,
            SEARCH_ENGINE.SEARCH_ENGINE_GOOGLE_URL, SEARCH_ENGINE.SEARCH_ENGINE_BING_URL, SEARCH_ENGINE.SEARCH_ENGINE_YAHOO_URL};

    private SearchWayMenuBean getWay(int searchWay) {
        return MENU_SEARCH_WAYS.getInstance().getData().get(searchWay);
    }

    /**
     * The logo: the app's logo for the plain search, else the way's icon.
     */
    public Uri getIconUri(int searchWay) {
        return Uri.parse("res:///" + (searchWay == 0 ? R.mipmap.ic_glow : getWay(searchWay).getIcon()));
    }

    /**
     * The search bar's hint: the engine's name for the plain search, else the way's title.
     */
    public String getHint(int searchWay) {
        String name = searchWay == 0 ? SEARCH_ENGINE.SEARCH_ENGINE_TITLES[Cache.MANAGER.readIntFromDB("search_engine", SEARCH_ENGINE.SEARCH_ENGINE_BAIDU)] : getWay(searchWay).getTitle();
        return Athena.MANAGER.getApplication().getString(R.string.search_hint, name);
    }

    /**
     * The URL that searches the text (URL-encoded) with the stored search way and engine.
     */
    public String toSearchUrl(String text) {
        int searchWay = Cache.MANAGER.readIntFromDB("search_way", 0);
        String prefix = searchWay == 0 ? ENGINE_URLS[Cache.MANAGER.readIntFromDB("search_engine", SEARCH_ENGINE.SEARCH_ENGINE_BAIDU)] : getWay(searchWay).getUrl();
        try {
            return prefix + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return prefix + text;
        }
    }
}
