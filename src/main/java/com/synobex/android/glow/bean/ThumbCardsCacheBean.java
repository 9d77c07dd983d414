/*
 * Holds the list of thumbnail cards. The list is never null: it is created up front, and both the
 * getter and the setter replace null with an empty list.
 */
package com.synobex.android.glow.bean;

import java.util.ArrayList;
import java.util.List;

public class ThumbCardsCacheBean extends BaseBean {
    private List<ThumbCardBean> thumbCards = new ArrayList<>();

    public List<ThumbCardBean> getThumbCards() {
        if (thumbCards == null) {
            thumbCards = new ArrayList<>();
        }
        return thumbCards;
    }

    public void setThumbCards(List<ThumbCardBean> thumbCards) {
        // Passing null clears the cards by storing a new empty list.
        this.thumbCards = thumbCards == null ? new ArrayList<ThumbCardBean>() : thumbCards;
    }
}
