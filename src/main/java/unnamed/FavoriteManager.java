package unnamed;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.bean.FavoritesCacheBean;

import java.util.List;

/**
 * Favorites, stored as one FavoritesCacheBean under the Cache key "favorites". Every call reads
 * the bean, changes it and writes it back.
 */
public final class FavoriteManager {

    private static final String KEY = "favorites";

    private FavoriteManager() {
    }

    private static FavoritesCacheBean read() {
        FavoritesCacheBean bean = (FavoritesCacheBean) Cache.MANAGER.readFromDB(KEY, FavoritesCacheBean.class);
        return bean == null ? new FavoritesCacheBean() : bean;
    }

    /**
     * Answers in the callers' codes: 1 saved, -2 already a favorite, 0 failed (list full at 256,
     * empty url or title, or a bundled page).
     */
    public static synchronized int addFavorite(String url, String title, int iconColor, String icon) {
        FavoritesCacheBean bean = read();
        switch (bean.addFavorite(url, title, 0, iconColor, icon)) {
            case FavoritesCacheBean.RESULT_SUCCESS:
                Cache.MANAGER.saveInDB(KEY, bean);
                return 1;
            case FavoritesCacheBean.RESULT_ALREADY_COLLECTED:
                return -2;
            default:
                return 0;
        }
    }

    /**
     * Newest first; null when nothing was ever saved.
     */
    public static synchronized List<FavoriteBean> getFavorites() {
        return read().getFavorites();
    }

    public static synchronized boolean isFavorite(String url) {
        return read().isCollected(url);
    }

    public static synchronized void deleteFavorite(int position) {
        FavoritesCacheBean bean = read();
        bean.deleteFavorite(position);
        Cache.MANAGER.saveInDB(KEY, bean);
    }

    public static synchronized void updateFavorite(int position, FavoriteBean favorite) {
        FavoritesCacheBean bean = read();
        bean.modifyFavorite(position, favorite);
        Cache.MANAGER.saveInDB(KEY, bean);
    }
}
