/*
 * Holds the favorites list in memory, backed by a JSON array in the favorites data file. Each
 * change edits the list, writes the whole list through Data.MANAGER().saveDataString and then
 * calls readDataFromFile, which replaces the field with a newly built list. A list obtained
 * earlier from getFavorites is therefore a different object from the one held afterwards.
 */
package com.synobex.android.glow.data;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.bean.FavoriteBean;

import java.util.ArrayList;
import java.util.List;

public class DataFavorites {
    private static DataFavorites instance = new DataFavorites();

    private List<FavoriteBean> favorites;


    private DataFavorites() {
        readDataFromFile();
    }

    public static DataFavorites MANAGER() {
        return instance;
    }

    public void readDataFromFile() {
        this.favorites = new ArrayList<>();
        String favoritesString = Data.MANAGER().getDataString(Data.DATA_FILE_FAVORITES);
        if (StringUtils.isEmpty(favoritesString)) {
            try {
                this.favorites = JSON.parseArray(favoritesString, FavoriteBean.class);
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }


    public List<FavoriteBean> getFavorites() {
        return favorites;
    }

    public void addFavorite(FavoriteBean favorite) {
        // The newest favorite goes to index 0, and duplicates are not checked, so isCollected and
        // deleteFavorite may match more than one entry.
        this.favorites.add(0, favorite);
        Data.MANAGER().saveDataString(Data.DATA_FILE_FAVORITES, JSON.toJSONString(this.favorites));
        readDataFromFile();
    }

    public boolean deleteFavorite(String url) {
        int location = -1;
        // Scans the whole list without stopping, so with duplicate urls the last match is the one
        // removed; an entry with a null url makes equals throw.
        for (int i = 0; i < this.favorites.size(); i++) {
            if (this.favorites.get(i).getUrl().equals(url)) {
                location = i;
            }
        }
        if (location != -1) {
            this.favorites.remove(location);
            Data.MANAGER().saveDataString(Data.DATA_FILE_FAVORITES, JSON.toJSONString(this.favorites));
            readDataFromFile();
            return true;
        }
        return false;
    }

    public boolean modifyFavorite(int location, FavoriteBean favoriteBean) {
        // location must be a valid index or remove throws; the entry is replaced in place and
        // keeps its position.
        this.favorites.remove(location);
        this.favorites.add(location, favoriteBean);
        Data.MANAGER().saveDataString(Data.DATA_FILE_FAVORITES, JSON.toJSONString(this.favorites));
        readDataFromFile();
        return true;
    }

    public boolean isCollected(String webUrl) {
        for (FavoriteBean bean : this.favorites) {
            if (bean.getUrl().equals(webUrl)) {
                return true;
            }
        }
        return false;
    }
}
