/*
 * Each instance shows one history page, using the list HistoryManager filled for its type, and the
 * rows change only when refresh is called. Row listeners capture the bound entry and its row
 * index. A tap ends the screen with a URL result, while long-press actions are posted as messages
 * to the activity's work handler. Deleting needs the entry's index in the stored list, so the row
 * index is converted through HistoryManager.getListPosition before the message is sent.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.HistoryBean;
import com.synobex.android.glow.data.DataHistory;
import com.synobex.android.glow.ui.activity.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the history screen: the HistoryManager page of its type (1001 today, 1004
 * yesterday, 1002 this week, 1003 long ago). Tap returns the URL as "go_to_history"; long press
 * offers add to favorites (work message 1003), set as start page (1002) and delete (1001).
 */
public class HistoryPageAdapter extends RecyclerView.Adapter<HistoryPageAdapter.HistoryHolder> {

    private final HistoryActivity activity;

    /**
     * Holds one of the DataHistory type constants. It picks both the page to read and the time
     * format to show.
     */
    private final int type;

    /**
     * Empty until the first refresh, so a new page shows no rows.
     */
    private List<HistoryBean> histories = new ArrayList<>();

    public HistoryPageAdapter(HistoryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Shows the page as HistoryManager last loaded it.
     */
    public void refresh() {
        // Takes HistoryManager's own list object. loadHistories swaps in new lists, so refresh
        // must be called again after each load.
        histories = HistoryManager.MANAGER.getHistories(type);
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_history_page, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        final HistoryBean history = histories.get(position);
        // Today and yesterday show the hour, older pages the day.
        holder.time.setText(type == DataHistory.HISTORY_TYPE_TODAY || type == DataHistory.HISTORY_TYPE_YESTERDAY ? DateTimeUtils.toDateTimeHHmm(history.getTime()) : DateTimeUtils.toDateTimeMMDD(history.getTime()));
        holder.title.setText(history.getTitle());
        holder.url.setText(history.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("go_to_history", history.getUrl()));
                activity.finish();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(activity, R.style.GlowDialogStyle).setTitle(history.getTitle()).setItems(R.array.history_item_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Add-to-favorites sends the whole HistoryBean as the message
                                // object.
                                activity.workHandler.obtainMessage(1003, history).sendToTarget();
                                break;
                            case 1:
                                activity.workHandler.obtainMessage(1002, history.getUrl()).sendToTarget();
                                break;
                            case 2:
                                // For example, on the this-week page with 3 entries today and 2
                                // yesterday, row 1 becomes stored position 1 + 2 + 3 = 6, sent as
                                // arg1. The sizes come from HistoryManager's current lists, which
                                // must match what this page shows.
                                activity.workHandler.obtainMessage(1001, HistoryManager.MANAGER.getListPosition(type, position), 0).sendToTarget();
                                break;
                        }
                    }
                }).show();
                // Consuming the long press keeps the tap listener from firing as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list from the last refresh, which is zero before the first one.
        return histories.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {

        final TextView time, title, url;

        HistoryHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.history_time);
            title = (TextView) itemView.findViewById(R.id.history_title);
            url = (TextView) itemView.findViewById(R.id.history_url);
        }
    }
}
