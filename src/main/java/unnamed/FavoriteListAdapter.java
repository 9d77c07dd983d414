/*
 * Binds the favorites shown by FavoriteListActivity and turns taps into results or into dialog
 * actions that the activity carries out. The list is filled from outside through the public field.
 * Each row's listeners capture the bound favorite and its adapter position at bind time. Editing
 * goes through a separate screen, which receives the favorite through the activity's data store.
 * Delete and start-page changes are posted to the activity's work handler instead.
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

import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.ui.activity.EditFavoriteActivity;
import com.synobex.android.glow.ui.activity.FavoriteListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite list. Tap returns the URL as "go_to_favorite_url"; long press offers edit
 * (EditFavoriteActivity, request code 1), delete (work message 1001) and set as start page (1002).
 */
public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteHolder> {

    private final FavoriteListActivity activity;

    /**
     * Starts empty and is never set to null by this class. Callers fill or replace it and must
     * then notify the adapter.
     */
    public List<FavoriteBean> favorites = new ArrayList<>();

    public FavoriteListAdapter(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteHolder(LayoutInflater.from(activity).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, final int position) {
        final FavoriteBean favorite = favorites.get(position);
        holder.title.setText(favorite.getTitle());
        holder.url.setText(favorite.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("go_to_favorite_url", favorite.getUrl()));
                activity.finish();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(activity, R.style.GlowDialogStyle).setTitle(favorite.getTitle()).setItems(R.array.favorite_item_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The bean is stored under "favorite_edit" before the edit screen
                                // starts, so that screen can read the same object.
                                activity.putDataIntoAppDeliver("favorite_edit", favorite);
                                // The row index goes along as "favorite_edit_position", and the
                                // result comes back with request code 1.
                                activity.startActivityForResult(new Intent(activity, EditFavoriteActivity.class).putExtra("favorite_edit_position", position), 1);
                                break;
                            case 1:
                                // Delete sends the bind-time row index as arg1, with arg2 set to
                                // 0.
                                activity.workHandler.obtainMessage(1001, position, 0).sendToTarget();
                                break;
                            case 2:
                                // Set-as-start-page sends only the URL, as the message object.
                                activity.workHandler.obtainMessage(1002, favorite.getUrl()).sendToTarget();
                                break;
                        }
                    }
                }).show();
                // Consuming the long press stops the plain click listener from firing as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    static class FavoriteHolder extends RecyclerView.ViewHolder {

        final TextView title, url;

        FavoriteHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.favorite_title);
            url = (TextView) itemView.findViewById(R.id.favorite_url);
        }
    }
}
