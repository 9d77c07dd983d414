/*
 * Shows a feedback page of three items and routes taps on them to listener classes. The first item
 * reacts to clicks only, the second to long clicks only and the third to both. Each listener is
 * registered on both the item's layout and its text, so either area triggers it. getRootLayout
 * exposes the private root layout to code that receives only the activity.
 */
package com.synobex.android.glow.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;

import unnamed.FeedbackBackListener;
import unnamed.FeedbackItemClickListener;
import unnamed.FeedbackItemLongClickListener;

public class FeedbackActivity extends AthenaActivity {

    private CoordinatorLayout rootLayout;

    private Toolbar toolbar;

    /**
     * Each item has a layout and a text view, and its listeners go on both.
     */
    private LinearLayout firstItemLayout, secondItemLayout, thirdItemLayout;

    private TextView firstItemText, secondItemText, thirdItemText;

    @Override
    protected void findView() {
        rootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        firstItemLayout = (LinearLayout) findViewById(R.id.first_item_layout);

        firstItemText = (TextView) findViewById(R.id.first_item_text);

        secondItemLayout = (LinearLayout) findViewById(R.id.second_item_layout);

        secondItemText = (TextView) findViewById(R.id.second_item_text);

        thirdItemLayout = (LinearLayout) findViewById(R.id.third_item_layout);

        thirdItemText = (TextView) findViewById(R.id.third_item_text);
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void initialTask() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(new FeedbackBackListener(this));

        // One click listener instance serves the first and third items.
        FeedbackItemClickListener feedbackItemClickListener = new FeedbackItemClickListener(this);

        firstItemLayout.setOnClickListener(feedbackItemClickListener);

        firstItemText.setOnClickListener(feedbackItemClickListener);

        thirdItemLayout.setOnClickListener(feedbackItemClickListener);

        thirdItemText.setOnClickListener(feedbackItemClickListener);

        // One long-click listener instance serves the second and third items; the second item gets
        // no click listener.
        FeedbackItemLongClickListener feedbackItemLongClickListener = new FeedbackItemLongClickListener(this);

        secondItemLayout.setOnLongClickListener(feedbackItemLongClickListener);

        secondItemText.setOnLongClickListener(feedbackItemLongClickListener);

        thirdItemLayout.setOnLongClickListener(feedbackItemLongClickListener);

        thirdItemText.setOnLongClickListener(feedbackItemLongClickListener);
    }

    /**
     * Static accessor so a listener that is given the activity can reach the otherwise private
     * root layout.
     */
    public static CoordinatorLayout getRootLayout(FeedbackActivity activity) {
        return activity.rootLayout;
    }
}
