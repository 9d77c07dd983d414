/*
 * Edits a FavoriteBean and saves it into DataFavorites, then closes with RESULT_OK. The bean comes
 * from getDataFromAppDeliver under the key passed in the "to_edit_favorite" extra.
 * "edit_favorite_type" chooses whether to add it or replace it, with add as the default.
 * "edit_favorite_location" gives the list index to replace, defaulting to 0. initialTask copies
 * the bean's title and URL into the form, so favorite must be non-null by then. The toolbar's back
 * button closes the screen with RESULT_CANCELED and changes nothing.
 */
package com.synobex.android.glow.activity;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.data.DataFavorites;

public class EditFavoriteActivity extends AthenaActivity {

    public static final int EDIT_TYPE_ADD = 2;
    public static final int EDIT_TYPE_MODIFY = 3;

    private Toolbar tbAddFavorite;
    private AppCompatEditText etAddFavoriteTitle, etAddFavoriteUrl;
    private Button btnAddFavoriteSubmit;

    /**
     * Holds -1 until initData reads the intent. After that it holds whatever value the caller
     * sent, or EDIT_TYPE_ADD if the extra is absent.
     */
    private int editType = -1;
    /**
     * This is an index into the DataFavorites list and is only used when editType is
     * EDIT_TYPE_MODIFY.
     */
    private int favoriteLocation = -1;
    private FavoriteBean favorite;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_add_favorite);
    }

    @Override
    protected void findView() {
        tbAddFavorite = (Toolbar) findViewById(R.id.tbAddFavorite);
        etAddFavoriteTitle = (AppCompatEditText) findViewById(R.id.etAddFavoriteTitle);
        etAddFavoriteUrl = (AppCompatEditText) findViewById(R.id.etAddFavoriteUrl);
        btnAddFavoriteSubmit = (Button) findViewById(R.id.btnAddFavoriteSubmit);
    }

    @Override
    protected void initData() {

        favorite = (FavoriteBean) getDataFromAppDeliver(getIntent().getStringExtra("to_edit_favorite"));
        editType = getIntent().getIntExtra("edit_favorite_type", EDIT_TYPE_ADD);
        favoriteLocation = getIntent().getIntExtra("edit_favorite_location", 0);
        // The toolbar becomes the action bar here, before setListener attaches the navigation
        // handler to it.
        setSupportActionBar(tbAddFavorite);
    }

    @Override
    protected void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.btnAddFavoriteSubmit:
                        toSaveFavorite();
                        break;
                }
            }
        };

        btnAddFavoriteSubmit.setOnClickListener(onClickListener);

        tbAddFavorite.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RESULT_CANCELED lets the caller tell a discarded edit apart from a saved one.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void initialTask() {
        setFavoriteValue();
    }

    private void setFavoriteValue() {
        etAddFavoriteTitle.setText(favorite.getTitle());
        etAddFavoriteUrl.setText(favorite.getUrl());
    }

    private void toSaveFavorite() {

        if (!StringUtils.isEmpty(etAddFavoriteTitle.getEditableText().toString())) {
            T.s(getStringRes(R.string.toast_must_has_title), getActivity());
        } else {
            favorite.setTitle(etAddFavoriteTitle.getEditableText().toString());
            favorite.setUrl(etAddFavoriteUrl.getEditableText().toString());
            // The sort value is reset to 0 on every save, for new and modified favorites alike.
            favorite.setSort(0);
            // The creation time is only set when it is missing, so a modified favorite keeps its
            // original one. The update time is refreshed on every save.
            if (favorite.getCreateTime() == null) {
                favorite.setCreateTime(DateTimeUtils.getCurrentDateTimeSecond());
            }
            favorite.setUpdateTime(DateTimeUtils.getCurrentDateTimeSecond());

            // Neither branch matches if editType is something other than 2 or 3. In that case
            // nothing is stored, but the success toast and RESULT_OK below still happen.
            if (editType == EDIT_TYPE_ADD) {
                DataFavorites.MANAGER().addFavorite(favorite);
            }

            if (editType == EDIT_TYPE_MODIFY) {
                DataFavorites.MANAGER().modifyFavorite(favoriteLocation, favorite);
            }

            L.i("已收藏" + DataFavorites.MANAGER().getFavorites().size() + "个网址");

            T.s(getStringRes(R.string.toast_collect_success), this);

            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
