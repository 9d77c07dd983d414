/*
 * Generic base class over a list supplied by the caller, giving its size, items and removal by
 * index; subclasses build each card's view.
 */
package com.synobex.android.glow.ui.view.overview.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * OverView 的数据源：持有卡片列表，为每张卡生成视图；卡被滑走时由 OverView 从列表中移除。
 */
public abstract class OverViewAdapter<T> {

    private final List<T> cards;

    public OverViewAdapter(List<T> cards) {
        // The list is stored, not copied, so remove also changes the caller's list.
        this.cards = cards;
    }

    public int getCount() {
        return cards.size();
    }

    public T getCard(int position) {
        return cards.get(position);
    }

    public T remove(int position) {
        return cards.remove(position);
    }

    /**
     * 生成第 position 张卡的视图
     */
    public abstract View getView(int position, ViewGroup parent);
}
