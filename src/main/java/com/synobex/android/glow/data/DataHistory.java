/*
 * Keeps the browsing history as one list read from the history data file, plus four buckets
 * (today, yesterday, this week, long ago) built from the days elapsed since each entry's time. The
 * buckets are filled by walking historyList in order, so joined as today, yesterday, this week,
 * long ago they match historyList only while entries are stored newest first. deleteHistory relies
 * on that order to map a bucket position back to a full-list index. Every write saves the whole
 * list as JSON and rereads the file, which also rebuilds the buckets.
 */
package com.synobex.android.glow.data;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.bean.HistoryBean;
import com.synobex.android.glow.constant.CONSTANT;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存历史记录数据
 */

public class DataHistory {

    /**
     * Bucket ids passed to deleteHistory; any other value, including HISTORY_TYPE_TODAY, leaves
     * the position unchanged.
     */
    public static final int HISTORY_TYPE_TODAY = 1001;
    public static final int HISTORY_TYPE_THIS_WEEK = 1002;
    public static final int HISTORY_TYPE_LONG_AGO = 1003;
    public static final int HISTORY_TYPE_YESTERDAY = 1004;

    private static DataHistory instance = new DataHistory();

    private List<HistoryBean> historyListToday;
    private List<HistoryBean> historyListYesterday;
    private List<HistoryBean> historyListThisWeek;
    private List<HistoryBean> historyListLongAgo;
    private List<HistoryBean> historyList;

    private DataHistory() {
        readDataFromFile();
    }

    public static DataHistory MANAGER() {
        return instance;
    }


    public void readDataFromFile() {
        this.historyList = new ArrayList<>();
        String historyString = Data.MANAGER().getDataString(Data.DATA_FILE_HISTORY);
        // Parsing runs only when StringUtils.isEmpty returns true for the read string; otherwise,
        // or on a parse exception, the list starts empty.
        if (StringUtils.isEmpty(historyString)) {
            try {
                this.historyList = JSON.parseArray(historyString, HistoryBean.class);
            } catch (Exception e) {
                L.e(e.toString());
            }
        }

        this.historyListToday = new ArrayList<>();
        this.historyListThisWeek = new ArrayList<>();
        this.historyListLongAgo = new ArrayList<>();
        this.historyListYesterday = new ArrayList<>();
        if (this.historyList.size() >= 1) {
            String now = DateTimeUtils.getCurrentDateTimeSecond();
            for (HistoryBean bean : this.historyList) {
                // Buckets by whole days between the entry's time and now: below 1 goes to today, 1
                // to yesterday, 2 to 6 to this week, 7 or more to long ago; e.g. 3 days lands in
                // this week.
                long days = DateTimeUtils.getDistanceDays(bean.getTime(), now);
                if (days < 1) {
                    this.historyListToday.add(bean);
                } else if (days == 1) {
                    this.historyListYesterday.add(bean);
                } else if (days < 7) {
                    this.historyListThisWeek.add(bean);
                } else {
                    this.historyListLongAgo.add(bean);
                }
            }
        }
    }

    public void addHistory(String url, String title) {
        // Records a visit only when StringUtils.isEmpty returns true for both title and url and
        // the url is not the default error page.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(url) && !url.equals(CONSTANT.DEFAULT_ERROR_PAGE)) {
            if (url.length() > 256) {
                // Urls longer than 256 characters lose their query part; e.g. a 300-character url
                // containing '?' keeps only the text before the first '?'.
                url = url.split("\\?")[0];
            }
            HistoryBean historyBean = new HistoryBean();
            historyBean.setTime(DateTimeUtils.getCurrentDateTimeSecond());
            historyBean.setTitle(title);
            historyBean.setUrl(url);

            boolean isRepeat = false;
            // Duplicates are looked for only among today's entries, so a url last seen yesterday
            // or earlier is added again; a repeat from today is neither added nor moved to the
            // top.
            for (HistoryBean bean : historyListToday) {
                try {
                    if (bean.getUrl().equals(historyBean.getUrl())) {
                        isRepeat = true;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
            if (!isRepeat) {
                this.historyList.add(0, historyBean);
            }
            // Runs even when nothing was added, and drops one entry only when the size equals
            // exactly HISTORY_MAX_NUM, which leaves the list one below that count.
            if (this.historyList.size() == CONSTANT.HISTORY_MAX_NUM) {
                this.historyList.remove(this.historyList.size() - 1);
            }
            Data.MANAGER().saveDataString(Data.DATA_FILE_HISTORY, JSON.toJSONString(this.historyList));
            readDataFromFile();
            L.i("已有" + this.historyList.size() + "条历史记录");
        }
    }

    public void deleteHistory(int position, int type) {
        switch (type) {
            case HISTORY_TYPE_THIS_WEEK:
                // Turns a bucket-relative position into a historyList index by adding the sizes of
                // the earlier buckets; e.g. with 3 today and 2 yesterday entries, position 1 in
                // this week becomes index 6.
                position = historyListToday.size() + position + historyListYesterday.size();
                break;
            case HISTORY_TYPE_LONG_AGO:
                position = historyListToday.size() + position + historyListThisWeek.size() + historyListYesterday.size();
                break;
            case HISTORY_TYPE_YESTERDAY:
                position = historyListToday.size() + position;
                break;
            default:
                break;
        }
        historyList.remove(position);
        Data.MANAGER().saveDataString(Data.DATA_FILE_HISTORY, JSON.toJSONString(historyList));
        readDataFromFile();
    }

    /**
     * Rebuilds the buckets from the in-memory historyList by the same day rule without rereading
     * the file, so entries can move between buckets as the date changes.
     */
    public void refreshHistoryList() {
        historyListToday = new ArrayList<>();
        historyListThisWeek = new ArrayList<>();
        historyListLongAgo = new ArrayList<>();
        historyListYesterday = new ArrayList<>();
        if (historyList.size() >= 1) {
            String now = DateTimeUtils.getCurrentDateTimeSecond();
            for (HistoryBean bean : historyList) {
                long days = DateTimeUtils.getDistanceDays(bean.getTime(), now);
                if (days < 1) {
                    historyListToday.add(bean);
                } else if (days == 1) {
                    historyListYesterday.add(bean);
                } else if (days < 7) {
                    historyListThisWeek.add(bean);
                } else {
                    historyListLongAgo.add(bean);
                }


            }
        }
    }

    public List<HistoryBean> getHistoryListToday() {
        return historyListToday;
    }


    public List<HistoryBean> getHistoryListThisWeek() {
        return historyListThisWeek;
    }

    public List<HistoryBean> getHistoryListLongAgo() {
        return historyListLongAgo;
    }

    public List<HistoryBean> getHistoryList() {
        return historyList;
    }

    public List<HistoryBean> getHistoryListYesterday() {
        return historyListYesterday;
    }

    public void clearHistory() {
        // Deletes the history file and then rereads it to rebuild the list and all buckets.
        FileUtils.deleteFolderFile(Data.DATA_FILE_HISTORY, true);
        readDataFromFile();
    }
}
