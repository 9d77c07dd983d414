/*
 * Lists browsing-history entries for one time bucket, chosen by the type passed at construction,
 * with rows loaded from DataHistory by refreshData. The type decides both which list is fetched
 * and how each entry's time is shown. A tap sends the entry's URL back as a RESULT_OK result and
 * finishes the activity. A long press opens a menu to add the entry to favorites through
 * EditFavoriteActivity, make it the home page via DataConfig, or delete it by its position within
 * this bucket and reload.
 */
package com.synobex.android.glow.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.activity.EditFavoriteActivity;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.bean.HistoryBean;
import com.synobex.android.glow.constant.INTENT;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.data.DataFavorites;
import com.synobex.android.glow.data.DataHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    private AthenaActivity activity;
    /**
     * Compared with the DataHistory.HISTORY_TYPE_* values. Any other value makes refreshData keep
     * the current data.
     */
    private int type;
    /**
     * Empty until the first refreshData, then replaced as a whole on each refresh.
     */
    private List<HistoryBean> data;

    public HistoryAdapter(AthenaActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        this.data = new ArrayList<>();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_recyclerview_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, final int position) {
        final HistoryBean historyBean = data.get(position);
        // The today and yesterday buckets format the time with toDateTimeHHmm. This week and long
        // ago use toDateTimeMMDD.
        if (type == DataHistory.HISTORY_TYPE_TODAY || type == DataHistory.HISTORY_TYPE_YESTERDAY) {
            holder.tvItemHistoryTime.setText(DateTimeUtils.toDateTimeHHmm(historyBean.getTime()));
        } else {
            holder.tvItemHistoryTime.setText(DateTimeUtils.toDateTimeMMDD(historyBean.getTime()));
        }
        holder.tvItemHistoryTitle.setText(historyBean.getTitle());
        holder.tvItemHistoryUrl.setText(historyBean.getUrl());
        holder.rlItemHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only extra is the URL under GO_TO_HISTORY. The activity finishes right
                // after, so its caller receives the URL in the result.
                Intent intent = new Intent();
                intent.putExtra(INTENT.GO_TO_HISTORY, historyBean.getUrl());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        holder.rlItemHistory.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also fire
                // and finish the activity.
                showMenu(holder.tvItemHistoryTitle, historyBean, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The popup is anchored to the title view. Its choices use the entry and position captured
     * when the row was bound.
     */
    private void showMenu(View view, final HistoryBean historyBean, final int position) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.menu_history_item, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.item_menu_history_set_favorite:
                        collect(historyBean, position);
                        break;
                    case R.id.item_menu_history_home:
                        home(historyBean);
                        break;
                    case R.id.item_menu_history_delete:
                        delete(position);
                        break;
                    default:
                        break;
                }
                // Every item, unknown ids included, is reported as handled.
                return true;
            }
        });
        popup.show();
    }

    public void refreshData() {
        // DataHistory rebuilds its lists first. The getter for this adapter's type then returns
        // the fresh bucket.
        DataHistory.MANAGER().refreshHistoryList();
        switch (type) {
            case DataHistory.HISTORY_TYPE_TODAY:
                data = DataHistory.MANAGER().getHistoryListToday();
                break;
            case DataHistory.HISTORY_TYPE_YESTERDAY:
                data = DataHistory.MANAGER().getHistoryListYesterday();
                break;
            case DataHistory.HISTORY_TYPE_THIS_WEEK:
                data = DataHistory.MANAGER().getHistoryListThisWeek();
                break;
            case DataHistory.HISTORY_TYPE_LONG_AGO:
                data = DataHistory.MANAGER().getHistoryListLongAgo();
                break;
            // An unknown type keeps the previous list, but all rows are still redrawn below.
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes by position within this type's list, so DataHistory needs both the position and the
     * type.
     */
    private void delete(final int position) {
        AlertDialog ad = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                .setTitle("删除历史记录").setMessage("确定删除该历史记录？").create();
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DataHistory.MANAGER().deleteHistory(position, type);
                // The list is reloaded after deleting, so the remaining rows shift into the
                // positions storage now holds.
                refreshData();
            }
        });
        ad.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setCancelable(false);
        ad.show();
    }

    /**
     * A URL that is already a favorite only triggers a toast. Otherwise a new FavoriteBean with
     * the entry's title and URL goes through app-deliver, and EditFavoriteActivity opens in add
     * mode. Its result returns under INTENT.FOR_COLLECT.
     */
    private void collect(HistoryBean historyBean, int position) {
        if (DataFavorites.MANAGER().isCollected(historyBean.getUrl())) {
            T.s(activity.getStringRes(R.string.toast_already_collected), activity);
        } else {
            FavoriteBean favoriteBean = new FavoriteBean();
            favoriteBean.setTitle(historyBean.getTitle());
            favoriteBean.setUrl(historyBean.getUrl());
            activity.putDataIntoAppDeliver(INTENT.TO_EDIT_FAVORITE, favoriteBean);
            Intent intent = new Intent(activity, EditFavoriteActivity.class);
            intent.putExtra(INTENT.TO_EDIT_FAVORITE, INTENT.TO_EDIT_FAVORITE);
            intent.putExtra(INTENT.EDIT_FAVORITE_TYPE, EditFavoriteActivity.EDIT_TYPE_ADD);
            intent.putExtra(INTENT.EDIT_FAVORITE_LOCATION, position);
            activity.startActivityForResult(intent, INTENT.FOR_COLLECT);
        }
    }

    /**
     * On confirm, reads the whole config, replaces only its home page with this entry's URL,
     * writes it back, and shows a success toast. The dialog cannot be cancelled, so only its
     * buttons close it.
     */
    private void home(final HistoryBean historyBean) {
        AlertDialog ad = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                .setTitle("设置主页").setMessage("确定将" + historyBean.getTitle() + "设为主页？").create();
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfigBean config = DataConfig.MANAGER().getConfig();
                config.setHomePage(historyBean.getUrl());
                DataConfig.MANAGER().modifyConfig(config);
                T.s(activity.getStringRes(R.string.toast_set_home_success), activity);
                dialog.dismiss();
            }
        });
        ad.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setCancelable(false);
        ad.show();
    }

    /**
     * Looks up the row's views once per inflated item, so binding does not search the layout
     * again.
     */
    public static class HistoryHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlItemHistory;
        private TextView tvItemHistoryTime;
        private TextView tvItemHistoryTitle;
        private TextView tvItemHistoryUrl;

        public HistoryHolder(View itemView) {
            super(itemView);
            rlItemHistory = (RelativeLayout) itemView.findViewById(R.id.rlItemHistory);
            tvItemHistoryTime = (TextView) itemView.findViewById(R.id.tvItemHistoryTime);
            tvItemHistoryTitle = (TextView) itemView.findViewById(R.id.tvItemHistoryTitle);
            tvItemHistoryUrl = (TextView) itemView.findViewById(R.id.tvItemHistoryUrl);
        }
    }
}
