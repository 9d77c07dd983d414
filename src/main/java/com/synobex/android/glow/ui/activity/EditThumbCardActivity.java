/*
 * Edits the title of one thumb card. The bean arrives through the deliver store under
 * "thumb_card_edit" and its index through an intent extra, and the screen closes if either is
 * missing. save writes the title into the bean and puts the bean back at its index in
 * ThumbCardManager's shared card list. It then persists the whole list as a ThumbCardsCacheBean
 * under "thumb_cards" and asks the manager to refresh.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ThumbCardBean;
import com.synobex.android.glow.bean.ThumbCardsCacheBean;

import unnamed.EditThumbCardBackListener;
import unnamed.EditThumbCardSaveListener;
import unnamed.ThumbCardManager;

public class EditThumbCardActivity extends AthenaActivity {

    private Toolbar toolbar;

    private AppCompatEditText titleEdit, urlEdit;

    private Button saveButton;

    private ThumbCardBean thumbCard;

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

        thumbCard = (ThumbCardBean) getDataFromAppDeliver("thumb_card_edit");

        editPosition = getIntent().getIntExtra("thumb_card_edit_position", -1);

        if (thumbCard == null || editPosition == -1) {
            finish();
        }
    }

    @Override
    protected void initialTask() {
        // Same guard as in initData: the fields are filled only when a card was delivered.
        if (thumbCard != null) {
            titleEdit.setText(thumbCard.getTitle());

            urlEdit.setText(thumbCard.getUrl());
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_edit_thumb_card);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(new EditThumbCardSaveListener(this));

        toolbar.setNavigationOnClickListener(new EditThumbCardBackListener(this));
    }

    public static void save(EditThumbCardActivity activity) {
        String title = activity.titleEdit.getEditableText().toString();
        // Only the title is written; save never reads the URL edit, so the card keeps the URL it
        // arrived with.
        if (!StringUtils.isEmpty(title)) {
            activity.thumbCard.setTitle(title);
            ThumbCardManager manager = ThumbCardManager.MANAGER;
            ThumbCardBean thumbCard = activity.thumbCard;
            int position = activity.editPosition;
            // A card with an empty URL is neither replaced nor persisted. For example, cards [A,
            // B, C] with position 1 become [A, C] after remove and [A, B', C] after add, so order
            // and size stay the same. The position must lie within the list or remove throws.
            if (thumbCard != null && !StringUtils.isEmpty(thumbCard.getUrl())) {
                // Replace the card in place and persist the whole list
                manager.cards.remove(position);
                manager.cards.add(position, thumbCard);
                ThumbCardsCacheBean cacheBean = new ThumbCardsCacheBean();
                cacheBean.setThumbCards(manager.cards);
                Cache.MANAGER.saveInDB("thumb_cards", cacheBean);
                ThumbCardManager.refreshThumbCards();
            }
        }
        // The toast, RESULT_OK and finish run whether or not anything was saved.
        T.s(R.string.save_success);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
