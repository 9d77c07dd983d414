/*
 * Shows browsing history on four swipeable pages: today, yesterday, this week and earlier. Each
 * page is a RecyclerView with its own HistoryPageAdapter bound to one DataHistory type. Work
 * messages on workHandler make the data changes: 1000 loads histories through HistoryManager, 1001
 * deletes the entry at arg1 and reloads, 1002 sets a new start page after checking the URL, and
 * 1003 adds a history entry to favorites. A RefreshHistoryListEvent, delivered on the main thread,
 * makes all four adapters refresh. initialTask sends the first load.
 */
package com.synobex.android.glow.ui.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.HistoryBean;
import com.synobex.android.glow.data.DataHistory;
import com.synobex.android.glow.event.RefreshHistoryListEvent;
import com.synobex.android.glow.ui.view.GlowWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FavoriteManager;
import unnamed.HistoryBackListener;
import unnamed.HistoryManager;
import unnamed.HistoryPageAdapter;
import unnamed.HistoryPagerAdapter;

public class HistoryActivity extends AthenaActivity {

    private Toolbar toolbar;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * There is one adapter per page, and onEvent has to refresh each of them.
     */
    private HistoryPageAdapter todayAdapter, yesterdayAdapter, weekAdapter, earlierAdapter;

    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void handleWorkMessage(Message message) {
        super.handleWorkMessage(message);

        switch (message.what) {
            case 1000:
                HistoryManager.MANAGER.loadHistories();
                break;
            case 1001:
                // Deleting and reloading run in one message, so the reload always sees the
                // deletion.
                HistoryManager.MANAGER.deleteHistory(message.arg1);

                HistoryManager.MANAGER.loadHistories();
                break;
            case 1002:
                String newStartURL = (String) message.obj;

                // Unlike the favorites list, this screen checks the URL with
                // GlowWebView.isValidUrl, and a rejected URL gets a failure toast.
                if (GlowWebView.isValidUrl(newStartURL)) {
                    Cache.MANAGER.saveInDB("start_url", newStartURL);

                    toastInUI(R.string.change_start_success, false);
                } else {
                    toastInUI(R.string.change_start_failed, false);
                }
                break;
            case 1003:
                HistoryBean history = (HistoryBean) message.obj;

                if (history != null) {
                    // Only two results are reported: -2 shows the already-exists toast and 0 the
                    // save-failed toast. Any other value passes without a message.
                    int result = FavoriteManager.addFavorite(history.getUrl(), history.getTitle(), history.getIconColor(), history.getIcon());

                    if (result == -2) {
                        toastInUI(R.string.favorite_existed, false);
                    }

                    if (result == 0) {
                        toastInUI(R.string.favorite_save_failed, false);
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);

        View todayPage = getLayoutInflater().inflate(R.layout.layout_recycler_list, null);

        View weekPage = getLayoutInflater().inflate(R.layout.layout_recycler_list, null);

        View earlierPage = getLayoutInflater().inflate(R.layout.layout_recycler_list, null);

        View yesterdayPage = getLayoutInflater().inflate(R.layout.layout_recycler_list, null);

        // The casts require layout_recycler_list to have a RecyclerView as its root view;
        // otherwise a ClassCastException is thrown here.
        RecyclerView todayList = (RecyclerView) todayPage;

        RecyclerView weekList = (RecyclerView) weekPage;

        RecyclerView earlierList = (RecyclerView) earlierPage;

        RecyclerView yesterdayList = (RecyclerView) yesterdayPage;

        // Each page gets its own adapter and its own history type.
        todayAdapter = new HistoryPageAdapter(this, DataHistory.HISTORY_TYPE_TODAY);

        weekAdapter = new HistoryPageAdapter(this, DataHistory.HISTORY_TYPE_THIS_WEEK);

        earlierAdapter = new HistoryPageAdapter(this, DataHistory.HISTORY_TYPE_LONG_AGO);

        yesterdayAdapter = new HistoryPageAdapter(this, DataHistory.HISTORY_TYPE_YESTERDAY);

        // Each list gets the same setup: fixed size, a vertical LinearLayoutManager and its own
        // adapter.
        todayList.setHasFixedSize(true);

        todayList.setLayoutManager(new LinearLayoutManager(this));

        todayList.setAdapter(todayAdapter);

        weekList.setHasFixedSize(true);

        weekList.setLayoutManager(new LinearLayoutManager(this));

        weekList.setAdapter(weekAdapter);

        earlierList.setHasFixedSize(true);

        earlierList.setLayoutManager(new LinearLayoutManager(this));

        earlierList.setAdapter(earlierAdapter);

        yesterdayList.setHasFixedSize(true);

        yesterdayList.setLayoutManager(new LinearLayoutManager(this));

        yesterdayList.setAdapter(yesterdayAdapter);

        List<View> viewList = new ArrayList<>();

        // The pager order is today, yesterday, this week, earlier. titles[i] labels position i, so
        // the titles array must follow this order.
        viewList.add(todayPage);

        viewList.add(yesterdayPage);

        viewList.add(weekPage);

        viewList.add(earlierPage);

        // The array must hold at least four titles, since titles[3] is read below; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        String[] titles = getStringArrayRes(R.array.history_page_titles);

        viewPager.setAdapter(new HistoryPagerAdapter(viewList, titles));

        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));

        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));

        tabLayout.addTab(tabLayout.newTab().setText(titles[2]));

        tabLayout.addTab(tabLayout.newTab().setText(titles[3]));

        // setupWithViewPager links tab selection with page swipes, so choosing a tab shows the
        // page at the same position.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initialTask() {
        // A null workHandler skips the first load, and every page stays empty.
        if (workHandler != null) {
            workHandler.obtainMessage(1000).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHistoryListEvent event) {
        // All four adapters refresh on each event, whichever group changed.
        if (event != null) {
            todayAdapter.refresh();

            weekAdapter.refresh();

            yesterdayAdapter.refresh();

            earlierAdapter.refresh();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(new HistoryBackListener(this));
    }
}
