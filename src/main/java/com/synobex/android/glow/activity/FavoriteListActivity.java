/*
 * Lists saved favorites in a RecyclerView that FavoriteListAdapter fills. initData builds the
 * adapter and attaches it. onResume reloads it each time the screen comes to the front, so changes
 * saved while the screen was hidden show up. The toolbar's back button just finishes the activity.
 */
package com.synobex.android.glow.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.adapter.FavoriteListAdapter;

public class FavoriteListActivity extends AthenaActivity {

    private Toolbar tbFavoriteList;
    private RecyclerView rvFavoriteList;

    private FavoriteListAdapter favoriteListAdapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_favorite_list);
    }

    @Override
    protected void findView() {
        tbFavoriteList = (Toolbar) findViewById(R.id.tbFavoriteList);
        rvFavoriteList = (RecyclerView) findViewById(R.id.rvFavoriteList);
    }

    @Override
    protected void initData() {
        setSupportActionBar(tbFavoriteList);

        favoriteListAdapter = new FavoriteListAdapter(this);

        // Fixed size tells RecyclerView that changes to the items do not resize the list view,
        // which saves layout passes.
        rvFavoriteList.setHasFixedSize(true);
        rvFavoriteList.setLayoutManager(new LinearLayoutManager(this));
        rvFavoriteList.setAdapter(favoriteListAdapter);
    }

    @Override
    protected void setListener() {
        tbFavoriteList.setNavigationOnClickListener(new View.OnClickListener() {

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

        // favoriteListAdapter must already be created by initData when this runs, or the call
        // throws NullPointerException.
        favoriteListAdapter.refreshData();
    }
}
