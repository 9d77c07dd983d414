/*
 * Shows the fixed entries of the "more" menu from MENU_MORE and reports taps by broadcast rather
 * than acting on them. A tap sends GLOW_DEFAULT_ACTION with the tapped position, so whichever
 * receiver listens for that action decides what each entry does. Only the collect entry changes
 * its look: after setIsCollect(true) it shows the already-collected icon and title.
 */
package com.synobex.android.glow.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.MoreMenuBean;
import com.synobex.android.glow.constant.INTENT;
import com.synobex.android.glow.constant.MENU_MORE;
import com.synobex.android.glow.view.GlowTextView;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreHolder> {

    private AthenaActivity activity;
    private List<MoreMenuBean> data;
    /**
     * Starts false and changes only through setIsCollect. It affects only the row at
     * MENU_MORE.BROWSER_COLLECT.
     */
    private boolean isCollect;

    public MoreAdapter(AthenaActivity activity) {
        this.isCollect = false;
        this.activity = activity;
        this.data = MENU_MORE.getInstance().getData();
    }

    @Override
    public MoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreHolder(LayoutInflater.from(activity).inflate(R.layout.item_recyclerview_more, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreHolder holder, final int position) {
        MoreMenuBean menuBean = data.get(position);
        // The row is found by comparing positions, so MENU_MORE.BROWSER_COLLECT must equal that
        // entry's index in MENU_MORE's data.
        if (position == MENU_MORE.BROWSER_COLLECT && isCollect) {
            holder.ivMainMoreIcon.setImageDrawable(activity.getDrawableRes(MENU_MORE.ALREADY_COLLECT_ICON));
            holder.ivMainMoreTitle.setText(MENU_MORE.ALREADY_COLLECT_TITLE);
        } else {
            holder.ivMainMoreIcon.setImageDrawable(activity.getDrawableRes(menuBean.getIcon()));
            holder.ivMainMoreTitle.setText(menuBean.getTitle());
        }
        holder.llMainMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the whole message, so receivers must map positions to actions in
                // the same order as MENU_MORE's data.
                Intent intent = new Intent(INTENT.GLOW_DEFAULT_ACTION);
                intent.putExtra(INTENT.MENU_MORE_ON_CLICK, position);
                activity.sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Redraws all rows so the collect entry picks up the new state at once.
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
        notifyDataSetChanged();
    }

    public static class MoreHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMainMore;
        private ImageView ivMainMoreIcon;
        private GlowTextView ivMainMoreTitle;

        public MoreHolder(View itemView) {
            super(itemView);
            llMainMore = (LinearLayout) itemView.findViewById(R.id.llMainMore);
            ivMainMoreIcon = (ImageView) itemView.findViewById(R.id.ivMainMoreIcon);
            ivMainMoreTitle = (GlowTextView) itemView.findViewById(R.id.ivMainMoreTitle);
        }
    }
}
