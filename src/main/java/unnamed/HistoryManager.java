package unnamed;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.glow.bean.HistoryBean;
import com.synobex.android.glow.bean.HistoryCacheBean;
import com.synobex.android.glow.data.DataHistory;
import com.synobex.android.glow.event.RefreshHistoryListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Browsing history, stored as one HistoryCacheBean under the Cache key "histories", newest first,
 * and split into the four pages: 1001 today, 1004 yesterday, 1002 this week, 1003 long ago.
 */
public enum HistoryManager {
    MANAGER;

    private static final String KEY = "histories";

    private List<HistoryBean> today = new ArrayList<>();

    private List<HistoryBean> yesterday = new ArrayList<>();

    private List<HistoryBean> thisWeek = new ArrayList<>();

    private List<HistoryBean> longAgo = new ArrayList<>();

    private HistoryCacheBean read() {
        HistoryCacheBean bean = (HistoryCacheBean) Cache.MANAGER.readFromDB(KEY, HistoryCacheBean.class);
        return bean == null ? new HistoryCacheBean() : bean;
    }

    /**
     * Records a visited page (the bean drops empty ones and the bundled pages).
     */
    public synchronized void addHistory(String title, String url, String icon, int iconColor) {
        HistoryCacheBean bean = read();
        bean.addHistory(title, url, DateTimeUtils.getCurrentDateTimeSecond(), icon, iconColor);
        Cache.MANAGER.saveInDB(KEY, bean);
    }

    /**
     * Reads the stored list, splits it by days from now (under 1 today, 1 yesterday, 2 to 6 this
     * week, else long ago) and posts RefreshHistoryListEvent.
     */
    public synchronized void loadHistories() {
        List<HistoryBean> newToday = new ArrayList<>(), newYesterday = new ArrayList<>();
        List<HistoryBean> newThisWeek = new ArrayList<>(), newLongAgo = new ArrayList<>();
        String now = DateTimeUtils.getCurrentDateTimeSecond();
        for (HistoryBean history : read().getHistoryList()) {
            long days = DateTimeUtils.getDistanceDays(history.getTime(), now);
            if (days < 1) {
                newToday.add(history);
            } else if (days == 1) {
                newYesterday.add(history);
            } else if (days < 7) {
                newThisWeek.add(history);
            } else {
                newLongAgo.add(history);
            }
        }
        today = newToday;
        yesterday = newYesterday;
        thisWeek = newThisWeek;
        longAgo = newLongAgo;
        EventBus.getDefault().post(new RefreshHistoryListEvent());
    }

    /**
     * The page of the given type as last loaded.
     */
    public synchronized List<HistoryBean> getHistories(int type) {
        switch (type) {
            case DataHistory.HISTORY_TYPE_TODAY:
                return today;
            case DataHistory.HISTORY_TYPE_YESTERDAY:
                return yesterday;
            case DataHistory.HISTORY_TYPE_THIS_WEEK:
                return thisWeek;
            default:
                return longAgo;
        }
    }

    /**
     * Turns a row of a page into its position in the stored list: the pages are consecutive
     * slices of it in the order today, yesterday, this week, long ago (each case falls through
     * to add the sizes of the pages before it).
     */
    public synchronized int getListPosition(int type, int position) {
        switch (type) {
            case DataHistory.HISTORY_TYPE_LONG_AGO:
                position += thisWeek.size();
            case DataHistory.HISTORY_TYPE_THIS_WEEK:
                position += yesterday.size();
            case DataHistory.HISTORY_TYPE_YESTERDAY:
                position += today.size();
            default:
                return position;
        }
    }

    /**
     * position is in the stored list (see getListPosition).
     */
    public synchronized void deleteHistory(int position) {
        HistoryCacheBean bean = read();
        bean.deleteHistory(position);
        Cache.MANAGER.saveInDB(KEY, bean);
    }
}
