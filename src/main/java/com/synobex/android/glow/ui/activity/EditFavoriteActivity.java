/*
 * Edits one saved favorite. The bean arrives through the app's deliver store under "favorite_edit"
 * and its list position through an intent extra, and the screen closes if either is missing. save
 * copies the title and URL fields back, stamps the update time and has FavoriteManager replace the
 * entry at that position. It then reports success with RESULT_OK.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.FavoriteBean;

import unnamed.EditFavoriteBackListener;
import unnamed.EditFavoriteSaveListener;
import unnamed.FavoriteManager;

public class EditFavoriteActivity extends AthenaActivity {

    private Toolbar toolbar;

    private AppCompatEditText titleEdit, urlEdit;

    private Button saveButton;

    private FavoriteBean favorite;

    /**
     * -1 marks "no position", and initData treats it the same as a missing bean.
     */
    private int editPosition = -1;

    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleEdit = (AppCompatEditText) findViewById(R.id.title_edit);

        urlEdit = (AppCompatEditText) findViewById(R.id.url_edit);

        saveButton = (Button) findViewById(R.id.save_button);
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);

        favorite = (FavoriteBean) getDataFromAppDeliver("favorite_edit");

        editPosition = getIntent().getIntExtra("favorite_edit_position", -1);

        if (favorite == null || editPosition == -1) {
            finish();
        }
    }

    @Override
    protected void initialTask() {
        // The null check covers the case where initData has already called finish but this method
        // still runs.
        if (favorite != null) {
            titleEdit.setText(favorite.getTitle());

            urlEdit.setText(favorite.getUrl());
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_edit_favorite);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(new EditFavoriteSaveListener(this));

        toolbar.setNavigationOnClickListener(new EditFavoriteBackListener(this));
    }

    /**
     * Writes the edited title and URL back.
     */
    public static void save(EditFavoriteActivity activity) {
        // An empty title skips the update entirely, yet the toast, RESULT_OK and finish below
        // still run, so a title of "" leaves the stored favorite unchanged. When the title is
        // present, the URL is written exactly as typed, even if it is empty.
        String title = activity.titleEdit.getEditableText().toString();
        if (!StringUtils.isEmpty(title)) {
            activity.favorite.setTitle(title);
            activity.favorite.setUrl(activity.urlEdit.getEditableText().toString());
            activity.favorite.setUpdateTime(DateTimeUtils.getCurrentDateTimeSecond());
            FavoriteManager.updateFavorite(activity.editPosition, activity.favorite);
        }
        T.s(R.string.save_success);
        // FavoriteListActivity checks for RESULT_OK with request code 1 before it reloads its
        // list.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
