/*
 * Keeps a newest-first list of visited pages, created lazily and capped in size. Each entry gets
 * its own millisecond timestamp.
 */
package com.synobex.android.glow.bean;

import com.synobex.android.athena.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryCacheBean extends BaseBean {
    private List<HistoryBean> historyList;

    /**
     * Newest first. Unlike input history, repeated URLs are kept as separate entries. Entries
     * flagged by StringUtils.isEmpty and the two bundled Glow pages are dropped silently.
     */
    public void addHistory(String title, String url, String time, String icon, int iconColor) {
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(url) || url.equals("file:///android_asset/Glow/404.html") || url.equals("file:///android_asset/Glow/start.html")) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        HistoryBean history = new HistoryBean();
        history.setUrl(url);
        history.setTitle(title);
        history.setTime(time);
        history.setIcon(icon);
        history.setIconColor(iconColor);
        // Overwrites the creation time that BaseBean's constructor set with the time of the visit.
        history.setTimeStamp(System.currentTimeMillis());
        historyList.add(0, history);
        // The check runs after insertion, so reaching 1024 trims the oldest entry straight away.
        // For example, 1023 entries plus one add gives 1024, then the last is removed, back to
        // 1023.
        if (historyList.size() == 1024) {
            historyList.remove(historyList.size() - 1);
        }
    }

    public void deleteHistory(int position) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // The position must be in range; ArrayList.remove throws IndexOutOfBoundsException
        // otherwise.
        historyList.remove(position);
    }

    /**
     * Never returns null, and it returns the live list, so changes made by callers are changes to
     * this bean.
     */
    public List<HistoryBean> getHistoryList() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        return historyList;
    }

    /**
     * Accepts null; the next getHistoryList call then replaces it with an empty list.
     */
    public void setHistoryList(List<HistoryBean> historyList) {
        this.historyList = historyList;
    }
}
