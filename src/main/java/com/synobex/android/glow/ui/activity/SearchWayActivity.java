/*
 * Shows the search ways as a vertical list backed by a WayResultAdapter, and hands button clicks
 * to a SearchWayClickListener built around this activity. Both the listener and the adapter setup
 * use view fields assigned in findView, so the base class has to call findView before setListener
 * and initData. The static accessor lets the click listener reach the adapter, which is otherwise
 * private to this screen.
 */
package com.synobex.android.glow.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;

import unnamed.SearchWayClickListener;
import unnamed.WayResultAdapter;

/**
 * Screen listing the search ways to choose from in a vertical list. The button stores the chosen
 * way through its click listener.
 */
public class SearchWayActivity extends AthenaActivity {

    private RecyclerView recyclerView;

    private Button searchButton;

    private WayResultAdapter adapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_search_way);
    }

    @Override
    protected void setListener() {
        searchButton.setOnClickListener(new SearchWayClickListener(SearchWayActivity.this));
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.search_way_recycler_view);
        searchButton = (Button) findViewById(R.id.search_way_button);
    }

    @Override
    protected void initialTask() {

    }

    @Override
    protected void initData() {
        adapter = new WayResultAdapter(SearchWayActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchWayActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Static accessor for the private adapter, used from outside classes such as the click
     * listener. It returns null if called before initData has run.
     */
    public static WayResultAdapter getAdapter(SearchWayActivity activity) {
        return activity.adapter;
    }
}
