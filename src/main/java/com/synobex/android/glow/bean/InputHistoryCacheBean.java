/*
 * Keeps a newest-first list of distinct typed URLs, created lazily and capped like page history.
 */
package com.synobex.android.glow.bean;

import com.synobex.android.athena.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InputHistoryCacheBean extends BaseBean {
    private List<String> historyList;

    /**
     * Returns true only when the URL was inserted. An empty or duplicate URL, or either of the two
     * bundled pages, returns false.
     */
    public boolean addHistory(String url) {
        boolean hasAdded = false;
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (!StringUtils.isEmpty(url) && !historyList.contains(url) && !url.equals("file:///android_asset/Glow/404.html") && !url.equals("file:///android_asset/Glow/start.html")) {
            historyList.add(0, url);
            // Trimmed after insertion, so the list stays at 1023 entries at most.
            if (historyList.size() == 1024) {
                historyList.remove(historyList.size() - 1);
            }
            hasAdded = true;
        }
        return hasAdded;
    }

    public List<String> getHistoryList() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        return historyList;
    }
}
