/*
 * Shows the saved favorites in a RecyclerView inside an AthenaActivity and handles what the user
 * does with each row. The list starts empty and is filled only when refreshData loads it from
 * DataFavorites, which runs again after each deletion so the rows match what is stored. A tap
 * sends the row's URL back as a RESULT_OK result and finishes the activity. A long press opens a
 * popup menu whose entries set the URL as the home page in DataConfig, open EditFavoriteActivity
 * to edit the favorite, or delete it after confirmation.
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
import android.widget.LinearLayout;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.activity.EditFavoriteActivity;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.INTENT;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.data.DataFavorites;
import com.synobex.android.glow.view.GlowIconTextView;
import com.synobex.android.glow.view.GlowTextView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteHolder> {

    private AthenaActivity activity;
    /**
     * Rows in display order. refreshData replaces the whole list rather than changing it, and the
     * list stays empty until the first refresh, so getItemCount returns 0 before then.
     */
    private List<FavoriteBean> data;

    public FavoriteListAdapter(AthenaActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteHolder(LayoutInflater.from(activity).inflate(R.layout.item_recyclerview_favorite_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final FavoriteHolder holder, final int position) {
        final FavoriteBean favorite = data.get(position);
        int color = 0;
        // The first title character is encoded with the platform default charset, and the decimal
        // text of its first signed byte is taken. That text always ends in a digit 0-9, which
        // becomes the color index. For "Apple", 'A' gives 65, so index 5. A multi-byte first
        // character whose first byte is negative, say -28, gives index 8.
        try {
            // Pick a color index from the last digit of the first byte of the title
            String pre = "" + favorite.getTitle().charAt(0);
            int firstByte = pre.getBytes()[0];
            pre = "" + firstByte;
            pre = "" + pre.charAt(pre.length() - 1);
            color = Integer.parseInt(pre);
        } catch (Exception e) {
            L.e(e.toString());
        }
        // The index comes from the block above, so it is one digit from 0 to 9 whatever the title
        // holds.
        holder.tvItemFavoriteListIcon.setBackgroundDrawable(activity.getDrawableRes(CONSTANT.TEN_COLORS[color]));
        holder.tvItemFavoriteListTitle.setText(favorite.getTitle());
        // The icon shows only the title's first character, and it is blank when StringUtils
        // reports the title empty.
        holder.tvItemFavoriteListIcon.setText(StringUtils.isEmpty(favorite.getTitle()) ? "" : String.format("%s", favorite.getTitle().charAt(0)));
        holder.tvItemFavoriteListUrl.setText(favorite.getUrl());
        holder.llItemFavoriteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only extra is the URL under GO_TO_FAVORITE_URL. The activity finishes right
                // after, so its caller receives the URL in the result.
                Intent intent = new Intent();
                intent.putExtra(INTENT.GO_TO_FAVORITE_URL, favorite.getUrl());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        holder.llItemFavoriteList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also fire
                // and finish the activity.
                showMenu(holder.tvItemFavoriteListTitle, favorite, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The popup is anchored to the row's title view. Each menu choice works on the favorite and
     * position captured when the row was bound.
     */
    private void showMenu(View view, final FavoriteBean favorite, final int position) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.menu_favorite_list_item, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_menu_favorite_list_home:
                        home(favorite);
                        break;
                    case R.id.item_menu_favorite_list_edit:
                        modify(favorite, position);
                        break;
                    case R.id.item_menu_favorite_list_delete:
                        delete(favorite);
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

    /**
     * Replaces the list with what DataFavorites holds now and redraws every row. Call it after the
     * stored favorites change, as delete does.
     */
    public void refreshData() {
        data = DataFavorites.MANAGER().getFavorites();
        notifyDataSetChanged();
    }

    private void delete(final FavoriteBean favorite) {
        // The dialog cannot be cancelled, so only its two buttons close it.
        AlertDialog ad = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                .setTitle("删除收藏").setMessage("确定删除该收藏？").create();
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Favorites are deleted by URL, then the list is reloaded so the rows and their
                // positions match storage.
                DataFavorites.MANAGER().deleteFavorite(favorite.getUrl());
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
     * The favorite object travels to EditFavoriteActivity through the activity's app-deliver
     * store, not the intent. The intent carries only the edit mode and the list position, and the
     * result returns to the activity under request code 1114.
     */
    private void modify(FavoriteBean favorite, int position) {
        activity.putDataIntoAppDeliver(INTENT.TO_EDIT_FAVORITE, favorite);
        Intent intent = new Intent(activity, EditFavoriteActivity.class);
        intent.putExtra(INTENT.TO_EDIT_FAVORITE, INTENT.TO_EDIT_FAVORITE);
        intent.putExtra(INTENT.EDIT_FAVORITE_TYPE, EditFavoriteActivity.EDIT_TYPE_MODIFY);
        intent.putExtra(INTENT.EDIT_FAVORITE_LOCATION, position);
        activity.startActivityForResult(intent, 1114);
    }

    /**
     * On confirm, reads the whole config, changes only its home page to this favorite's URL,
     * writes it back, and shows a success toast.
     */
    private void home(final FavoriteBean favorite) {
        AlertDialog ad = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                .setTitle("设置主页").setMessage("确定将" + favorite.getTitle() + "设为主页？").create();
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfigBean config = DataConfig.MANAGER().getConfig();
                config.setHomePage(favorite.getUrl());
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
    public static class FavoriteHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItemFavoriteList;
        private GlowIconTextView tvItemFavoriteListIcon;
        private GlowTextView tvItemFavoriteListTitle;
        private GlowTextView tvItemFavoriteListUrl;

        public FavoriteHolder(View itemView) {
            super(itemView);
            llItemFavoriteList = (LinearLayout) itemView.findViewById(R.id.llItemFavoriteList);
            tvItemFavoriteListIcon = (GlowIconTextView) itemView.findViewById(R.id.tvItemFavoriteListIcon);
            tvItemFavoriteListTitle = (GlowTextView) itemView.findViewById(R.id.tvItemFavoriteListTitle);
            tvItemFavoriteListUrl = (GlowTextView) itemView.findViewById(R.id.tvItemFavoriteListUrl);
        }
    }
}
