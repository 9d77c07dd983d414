/*
 * Shows the search-way choices from MENU_SEARCH_WAYS, whose last entry opens CaptureActivity
 * instead of being a search way. Tapping any other entry stores its position as the search-way
 * choice in DataConfig. It then broadcasts GLOW_DEFAULT_ACTION with SEARCH_WAY_CHANGED so
 * receivers can react. The adapter also keeps its own searchWayChoice index, set at construction
 * or by setSearchWayChoice, which getNowChoiceDescription uses to look up the current title.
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
import com.synobex.android.glow.activity.MainActivity;
import com.synobex.android.glow.ui.activity.CaptureActivity;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.bean.SearchWayMenuBean;
import com.synobex.android.glow.constant.INTENT;
import com.synobex.android.glow.constant.MENU_SEARCH_WAYS;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.view.GlowTextView;

import java.util.List;

public class SearchWayAdapter extends RecyclerView.Adapter<SearchWayAdapter.SearchWayHolder> {

    private AthenaActivity activity;
    /**
     * Index into data. It must lie within 0 to data.size() - 1, or getNowChoiceDescription throws.
     */
    private int searchWayChoice;
    private List<SearchWayMenuBean> data;

    public SearchWayAdapter(AthenaActivity activity, int searchWayChoice) {
        this.activity = activity;
        this.searchWayChoice = searchWayChoice;
        this.data = MENU_SEARCH_WAYS.getInstance().getData();
    }

    @Override
    public SearchWayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchWayHolder(LayoutInflater.from(activity).inflate(R.layout.item_recyclerview_search_way, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchWayHolder holder, final int position) {
        holder.tvMainSearchWayTitle.setText(data.get(position).getTitle());
        holder.ivMainSearchWayIcon.setImageDrawable(activity.getDrawableRes(data.get(position).getIcon()));
        holder.llMainSearchWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last entry opens the scanner instead of selecting a search way
                if (position == data.size() - 1) {
                    // The scan result returns to the activity under MainActivity.FOR_CAPTURE. The
                    // stored search-way choice is left as it was.
                    activity.startActivityForResult(new Intent(activity, CaptureActivity.class), MainActivity.FOR_CAPTURE);
                } else {
                    // The stored choice is a list position, so it stays correct only while
                    // MENU_SEARCH_WAYS keeps its order. The last index is never stored here.
                    ConfigBean config = DataConfig.MANAGER().getConfig();
                    config.setSearchWayChoice(position);
                    DataConfig.MANAGER().modifyConfig(config);
                    Intent intent = new Intent(INTENT.GLOW_DEFAULT_ACTION);
                    intent.putExtra(INTENT.SEARCH_WAY_CHANGED, position);
                    activity.sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Updates only the local index and redraws. DataConfig is written by the click handler, not
     * here.
     */
    public void setSearchWayChoice(int searchWayChoice) {
        this.searchWayChoice = searchWayChoice;
        notifyDataSetChanged();
    }

    /**
     * Returns the title of the entry at searchWayChoice, which is the value from the constructor
     * or the last setSearchWayChoice call.
     */
    public String getNowChoiceDescription() {
        return data.get(searchWayChoice).getTitle();
    }

    public static class SearchWayHolder extends RecyclerView.ViewHolder {

        private ImageView ivMainSearchWayIcon;
        private GlowTextView tvMainSearchWayTitle;
        private LinearLayout llMainSearchWay;

        public SearchWayHolder(View itemView) {
            super(itemView);
            ivMainSearchWayIcon = (ImageView) itemView.findViewById(R.id.ivMainSearchWayIcon);
            tvMainSearchWayTitle = (GlowTextView) itemView.findViewById(R.id.tvMainSearchWayTitle);
            llMainSearchWay = (LinearLayout) itemView.findViewById(R.id.llMainSearchWay);
        }
    }
}
