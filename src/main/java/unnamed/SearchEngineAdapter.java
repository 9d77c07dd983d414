/*
 * Shows the search engines as a single-choice radio list. The choice lives in the adapter, not in
 * the buttons: a tap stores the tapped row's position and rebinds every row, and each rebind
 * checks only the row whose position equals that value. The save button reads the choice back
 * through getSelected.
 */
package unnamed;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.constant.SEARCH_ENGINE;
import com.synobex.android.glow.ui.activity.settings.SettingsSearchEngineActivity;

/**
 * One radio button per entry of SEARCH_ENGINE_TITLES; the checked one starts at the stored
 * "search_engine" and follows the user's tap.
 */
public class SearchEngineAdapter extends RecyclerView.Adapter<SearchEngineAdapter.Holder> {
    private final SettingsSearchEngineActivity activity;
    /**
     * This is read once, when the adapter is built. It is an index into SEARCH_ENGINE_TITLES, and
     * it falls back to SEARCH_ENGINE_BAIDU when nothing is stored.
     */
    private int selected = Cache.MANAGER.readIntFromDB("search_engine", SEARCH_ENGINE.SEARCH_ENGINE_BAIDU);

    public SearchEngineAdapter(SettingsSearchEngineActivity activity) {
        this.activity = activity;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((AppCompatRadioButton) LayoutInflater.from(activity).inflate(R.layout.item_search_engine, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.radio.setText(SEARCH_ENGINE.SEARCH_ENGINE_TITLES[position]);
        holder.radio.setChecked(position == selected);
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured from the
                // bind, because the holder may since have been rebound to another row.
                // notifyDataSetChanged then unchecks the row that was checked before.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return SEARCH_ENGINE.SEARCH_ENGINE_TITLES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatRadioButton radio;

        Holder(AppCompatRadioButton radio) {
            super(radio);
            this.radio = radio;
        }
    }
}
