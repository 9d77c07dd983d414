/*
 * Lets the user pick a search engine from a list. initData builds a SearchEngineAdapter and
 * attaches it to the RecyclerView with a vertical LinearLayoutManager. SearchEngineSaveListener on
 * the save button gets the adapter through the static getter, which returns null until initData
 * has run.
 */
package com.synobex.android.glow.ui.activity.settings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;

import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineSaveListener;

public class SettingsSearchEngineActivity extends AthenaActivity {
    private RecyclerView engineList;
    private Button saveButton;

    private SearchEngineAdapter searchEngineAdapter;

    public static SearchEngineAdapter getSearchEngineAdapter(SettingsSearchEngineActivity activity) {
        return activity.searchEngineAdapter;
    }

    @Override
    protected void findView() {
        engineList = (RecyclerView) findViewById(R.id.settings_search_engines_list);
        saveButton = (Button) findViewById(R.id.settings_search_engines_save);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(new SearchEngineSaveListener(this));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_search_engine);
    }

    @Override
    protected void initialTask() {

    }

    @Override
    protected void initData() {
        searchEngineAdapter = new SearchEngineAdapter(this);
        engineList.setLayoutManager(new LinearLayoutManager(this));
        // This tells RecyclerView that adapter content changes do not change the list's own size,
        // so it can skip re-measuring itself.
        engineList.setHasFixedSize(true);
        engineList.setAdapter(searchEngineAdapter);
    }
}
