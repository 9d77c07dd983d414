/*
 * Shows the bottom sheet's menu entries in a RecyclerView grid and turns each tap into an action
 * on the hosting AlphaActivity. The entries come from the list held by BottomMenuManager.MANAGER.
 * Each bound row captures its item and passes the item's id to onItemClick. An action either opens
 * a browser card directly, starts another screen for a result, or posts an EventBus event for
 * whichever subscriber handles it.
 */
package unnamed;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.MoreMenuBean;
import com.synobex.android.glow.event.AddThumbCardEvent;
import com.synobex.android.glow.event.CollectEvent;
import com.synobex.android.glow.event.CopyUrlEvent;
import com.synobex.android.glow.event.HomeEvent;
import com.synobex.android.glow.event.ToShareEvent;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.CaptureActivity;
import com.synobex.android.glow.ui.activity.FavoriteListActivity;
import com.synobex.android.glow.ui.activity.HistoryActivity;
import com.synobex.android.glow.ui.activity.SwitchBrowserCardActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The bottom sheet menu's grid (ids as in BottomMenuManager). A tap collapses the sheet and does
 * the item's action; the page items only toast on the home screen.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ItemHolder> {

    /**
     * This is the same list object held by BottomMenuManager.MANAGER, not a copy of it. It may be
     * null, and getItemCount then reports zero rows.
     */
    public List<MoreMenuBean> items;

    /**
     * Every tap uses the activity's sheetBehavior, its state and its startActivityForResult.
     */
    private final AlphaActivity activity;

    public CardListAdapter(AlphaActivity activity) {
        this.activity = activity;
        items = BottomMenuManager.MANAGER.menuItems;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item is captured as final so the click listener keeps the id of the row as it was
        // bound.
        final MoreMenuBean item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void onItemClick(int id) {
        // Collapsing comes first, so the sheet closes even when the tap is rejected below or the
        // id matches no case.
        activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // 2 to 5 act on the shown page
        if (id >= 2 && id <= 5 && (activity.state == 0 || activity.state == 1)) {
            // For example, id 4 with state 1 shows the need_page toast and posts no CopyUrlEvent.
            // Ids 0, 1 and 6 to 10 ignore the state.
            T.s(R.string.need_page);
            return;
        }
        // Ids outside 0 to 10 match no case and do nothing beyond the collapse above.
        switch (id) {
            case 0:
                // Opens a new card at the stored "start_url", or at the bundled start page when no
                // URL is stored.
                activity.openNewBrowserCard(Cache.MANAGER.readStringFromDB("start_url", "file:///android_asset/Glow/start.html"));
                break;
            case 1:
                // The result comes back to the activity's onActivityResult with request code 1336.
                // Each screen below uses its own code so the results can be told apart.
                activity.startActivityForResult(new Intent(activity, SwitchBrowserCardActivity.class), 1336);
                break;
            case 2:
                // The events for ids 2 to 5 carry no data. The subscriber acts on the page it is
                // showing.
                EventBus.getDefault().post(new CollectEvent());
                break;
            case 3:
                EventBus.getDefault().post(new AddThumbCardEvent());
                break;
            case 4:
                EventBus.getDefault().post(new CopyUrlEvent());
                break;
            case 5:
                EventBus.getDefault().post(new ToShareEvent());
                break;
            case 6:
                activity.startActivityForResult(new Intent(activity, HistoryActivity.class), 1334);
                break;
            case 7:
                activity.startActivityForResult(new Intent(activity, FavoriteListActivity.class), 1333);
                break;
            case 8:
                EventBus.getDefault().post(new HomeEvent());
                break;
            case 9:
                activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 1987);
                break;
            case 10:
                activity.startActivityForResult(new Intent(activity, SettingsActivity.class), 1335);
                break;
        }
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bottom_menu_icon);
            title = (TextView) itemView.findViewById(R.id.bottom_menu_title);
        }
    }
}
