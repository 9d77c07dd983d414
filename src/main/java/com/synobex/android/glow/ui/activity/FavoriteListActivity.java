/*
 * Lists saved favorites and runs loads, deletes and start-page changes as messages on workHandler.
 * Message 1000 reloads the list, 1001 deletes the entry at arg1 and reloads, and 1002 stores the
 * URL in obj as the start page. After each reload a RefreshFavoriteListEvent is posted, and
 * onEvent, delivered on the main thread, hands the favorites field to the adapter and redraws it.
 * initialTask sends the first load, and another follows when an edit screen returns RESULT_OK for
 * request code 1.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.event.RefreshFavoriteListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FavoriteListAdapter;
import unnamed.FavoriteListBackListener;
import unnamed.FavoriteManager;

public class FavoriteListActivity extends AthenaActivity {

    /**
     * The work messages write this field and onEvent reads it; it is the only link between loading
     * and display.
     */
    private List<FavoriteBean> favorites;

    private Toolbar toolbar;

    private RecyclerView favoriteRecycler;

    private FavoriteListAdapter adapter;

    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        favoriteRecycler = (RecyclerView) findViewById(R.id.favorite_recycler);
    }

    @Override
    public void handleWorkMessage(Message message) {
        super.handleWorkMessage(message);
        switch (message.what) {
            case 1000:
                favorites = FavoriteManager.getFavorites();

                EventBus.getDefault().post(new RefreshFavoriteListEvent());
                break;
            case 1001:
                // arg1 is the position passed to FavoriteManager.deleteFavorite, and the list is
                // read again so the adapter gets the shortened list.
                FavoriteManager.deleteFavorite(message.arg1);

                favorites = FavoriteManager.getFavorites();

                EventBus.getDefault().post(new RefreshFavoriteListEvent());
                break;
            case 1002:
                final String newStartURL = (String) message.obj;

                // Only emptiness is checked here, so any non-empty text is saved as the start
                // page.
                if (!StringUtils.isEmpty(newStartURL)) {
                    Cache.MANAGER.saveInDB("start_url", newStartURL);

                    toastInUI(R.string.change_start_success, false);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);

        adapter = new FavoriteListAdapter(this);

        favoriteRecycler.setHasFixedSize(true);

        favoriteRecycler.setLayoutManager(new LinearLayoutManager(this));

        favoriteRecycler.setAdapter(adapter);
    }

    @Override
    protected void initialTask() {
        workHandler.obtainMessage(1000).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            workHandler.obtainMessage(1000).sendToTarget();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter is changed there
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFavoriteListEvent event) {
        if (event != null) {
            adapter.favorites = favorites;
            // A null result from FavoriteManager becomes an empty list, so the adapter never holds
            // null.
            if (adapter.favorites == null) {
                adapter.favorites = new ArrayList<>();
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_favorite_list);
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(new FavoriteListBackListener(this));
    }
}
