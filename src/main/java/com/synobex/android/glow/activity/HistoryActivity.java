/*
 * Shows history in four tabbed pages. Each page is its own RecyclerView with a HistoryAdapter
 * created for one history type code, and the pages sit in a ViewPager linked to a TabLayout.
 * setUpLists builds the pages and hands them, with the titles from history_tab_titles, to
 * HistoryPagerAdapter. onResume reloads all four adapters so the lists stay current.
 */
package com.synobex.android.glow.activity;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryPagerAdapter;

public class HistoryActivity extends AthenaActivity {

    private Toolbar tbHistory;
    private TabLayout tlHistory;
    private ViewPager vpHistory;

    /**
     * There is one adapter per tab. They are kept as fields so onResume can refresh each one.
     */
    private HistoryAdapter historyAdapterToday;
    private HistoryAdapter historyAdapterYesterday;
    private HistoryAdapter historyAdapterThisWeek;
    private HistoryAdapter historyAdapterLongAgo;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void findView() {
        tbHistory = (Toolbar) findViewById(R.id.tbHistory);
        tlHistory = (TabLayout) findViewById(R.id.tlHistory);
        vpHistory = (ViewPager) findViewById(R.id.vpHistory);
    }

    @Override
    protected void initData() {
        setSupportActionBar(tbHistory);
        setUpLists();
    }

    @Override
    protected void setListener() {
        tbHistory.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialTask() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // All four adapters are created in setUpLists during initData and must exist before this
        // runs.
        historyAdapterLongAgo.refreshData();
        historyAdapterToday.refreshData();
        historyAdapterThisWeek.refreshData();
        historyAdapterYesterday.refreshData();
    }

    /**
     * Pages are inflated with no parent and handed to HistoryPagerAdapter; the suppression silences
     * lint about the null root, which also drops root layout params.
     */
    @SuppressLint("InflateParams")
    private void setUpLists() {

        // Each page is inflated separately because a view can have only one parent. Sharing one
        // RecyclerView across pages would fail when the pager adds it a second time.
        RecyclerView rvHistoryToday = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_history_recylerview, null);
        RecyclerView rvHistoryThisWeek = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_history_recylerview, null);
        RecyclerView rvHistoryLongAgo = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_history_recylerview, null);
        RecyclerView rvHistoryYesterday = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_history_recylerview, null);

        // history types: today, this week, long ago, yesterday
        historyAdapterToday = new HistoryAdapter(this, 1001);
        historyAdapterThisWeek = new HistoryAdapter(this, 1002);
        historyAdapterLongAgo = new HistoryAdapter(this, 1003);
        historyAdapterYesterday = new HistoryAdapter(this, 1004);

        rvHistoryToday.setHasFixedSize(true);
        rvHistoryToday.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryToday.setAdapter(historyAdapterToday);

        rvHistoryThisWeek.setHasFixedSize(true);
        rvHistoryThisWeek.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryThisWeek.setAdapter(historyAdapterThisWeek);

        rvHistoryLongAgo.setHasFixedSize(true);
        rvHistoryLongAgo.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryLongAgo.setAdapter(historyAdapterLongAgo);

        rvHistoryYesterday.setHasFixedSize(true);
        rvHistoryYesterday.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryYesterday.setAdapter(historyAdapterYesterday);

        // The order of this list sets the page order: today, yesterday, this week, long ago. That
        // is not the order of the type codes, where yesterday is 1004. Titles are matched to pages
        // by index, so the title array must follow this same order.
        List<View> views = new ArrayList<>();
        views.add(rvHistoryToday);
        views.add(rvHistoryYesterday);
        views.add(rvHistoryThisWeek);
        views.add(rvHistoryLongAgo);

        // The array needs at least four entries. Otherwise the tabTitles[3] lookup below throws
        // ArrayIndexOutOfBoundsException.
        String[] tabTitles = getStringArrayRes(R.array.history_tab_titles);

        HistoryPagerAdapter viewPagerAdapter = new HistoryPagerAdapter(views, tabTitles);
        vpHistory.setAdapter(viewPagerAdapter);

        tlHistory.addTab(tlHistory.newTab().setText(tabTitles[0]));
        tlHistory.addTab(tlHistory.newTab().setText(tabTitles[1]));
        tlHistory.addTab(tlHistory.newTab().setText(tabTitles[2]));
        tlHistory.addTab(tlHistory.newTab().setText(tabTitles[3]));
        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles. It also keeps
        // tab taps and page swipes in sync.
        tlHistory.setupWithViewPager(vpHistory);
    }
}
