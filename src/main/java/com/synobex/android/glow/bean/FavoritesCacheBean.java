/*
 * Keeps an ordered list of saved favorite pages, newest first, created lazily. addFavorite
 * validates, removes duplicates and caps the list at 256 before inserting. isCollected and the
 * edit methods work on positions in that same list.
 */
package com.synobex.android.glow.bean;

import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesCacheBean extends BaseBean {
    /**
     * The negative values are failures and 0 is success; addFavorite returns exactly one of these
     * four.
     */
    public static final int RESULT_UNKNOWN_ERROR = -1;
    public static final int RESULT_FULL = -2;
    public static final int RESULT_ALREADY_COLLECTED = -3;
    public static final int RESULT_SUCCESS = 0;
    private List<FavoriteBean> favorites;

    /**
     * Returns one of the RESULT_ codes, and on success puts the new favorite at the front. If
     * StringUtils.isEmpty flags url or title, or url is one of the two bundled Glow pages, it returns
     * RESULT_UNKNOWN_ERROR.
     */
    public int addFavorite(String url, String title, int sort, int iconColor, String icon) {
        int result = RESULT_SUCCESS;
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(title) || url.equals("file:///android_asset/Glow/404.html") || url.equals("file:///android_asset/Glow/start.html")) {
            result = RESULT_UNKNOWN_ERROR;
        } else {
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
            // The duplicate check runs before the capacity check. For example, with 256 entries
            // and a URL already saved, the result is RESULT_ALREADY_COLLECTED, not RESULT_FULL.
            if (isCollected(url)) {
                result = RESULT_ALREADY_COLLECTED;
            } else if (favorites.size() == 256) {
                result = RESULT_FULL;
            } else {
                FavoriteBean favoriteBean = new FavoriteBean();
                favoriteBean.setUrl(url);
                favoriteBean.setTitle(title);
                favoriteBean.setSort(sort);
                favoriteBean.setIconColor(iconColor);
                favoriteBean.setIcon(icon);
                favoriteBean.setCreateTime(DateTimeUtils.getCurrentDateTimeSecond());
                favoriteBean.setUpdateTime(DateTimeUtils.getCurrentDateTimeSecond());
                // Inserting at index 0 shifts every existing entry one position later, so
                // positions held by callers go stale after an add.
                favorites.add(0, favoriteBean);
            }
        }
        return result;
    }

    /**
     * The position must be between 0 and size()-1. ArrayList.remove throws
     * IndexOutOfBoundsException otherwise, including on a new empty list.
     */
    public void deleteFavorite(int position) {
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.remove(position);
    }

    /**
     * Unlike the other checks here, this does not create the list lazily, so it returns null until
     * something has touched the list.
     */
    public List<FavoriteBean> getFavorites() {
        return favorites;
    }

    public boolean isCollected(String url) {
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        for (FavoriteBean bean : favorites) {
            // An exact, case-sensitive String.equals, so URLs that differ only in case or a
            // trailing slash count as different. Each stored entry must have a non-null url.
            if (bean.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null bean is ignored. The update time is stamped before storing. On an empty list the bean
     * is appended whatever the position; otherwise it replaces the entry at position, which must
     * be in range.
     */
    public void modifyFavorite(int position, FavoriteBean favoriteBean) {
        if (favoriteBean != null) {
            favoriteBean.setUpdateTime(DateTimeUtils.getCurrentDateTimeSecond());
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
            if (favorites.size() == 0) {
                favorites.add(favoriteBean);
            } else {
                favorites.remove(position);
                favorites.add(position, favoriteBean);
            }
        }
    }
}
