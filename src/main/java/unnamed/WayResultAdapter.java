/*
 * Builds one radio row for each entry of the global search-way menu whose URL is non-empty, and
 * tracks the checked way by its id rather than by row position. The id starts from the stored
 * "search_way" value, or 0 when none is stored. A tap puts the tapped way's id in the public
 * selected field and rebinds every row, so the earlier check clears. Nothing in this adapter
 * writes the choice back to the cache.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.SearchWayMenuBean;
import com.synobex.android.glow.constant.MENU_SEARCH_WAYS;
import com.synobex.android.glow.ui.activity.SearchWayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search ways that search the web (MENU_SEARCH_WAYS entries with a URL), one radio row each;
 * the stored "search_way" starts checked and a tap checks another.
 */
public class WayResultAdapter extends RecyclerView.Adapter<WayResultAdapter.WayHolder> {

    private final SearchWayActivity activity;
    private final List<SearchWayMenuBean> ways = new ArrayList<>();

    /** The id of the checked way. */
    public int selected;

    public WayResultAdapter(SearchWayActivity activity) {
        this.activity = activity;
        for (SearchWayMenuBean way : MENU_SEARCH_WAYS.getInstance().getData()) {
            // getUrl() must return non-null here. Entries with an empty URL are dropped, so row
            // positions need not match menu positions.
            if (way.getUrl().length() > 0) {
                ways.add(way);
            }
        }
        // If the stored id matches none of the kept ways, no row starts checked.
        selected = Cache.MANAGER.readIntFromDB("search_way", 0);
    }

    @Override
    public WayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WayHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_way, parent, false));
    }

    @Override
    public void onBindViewHolder(WayHolder holder, int position) {
        final SearchWayMenuBean way = ways.get(position);
        holder.radio.setText(way.getTitle());
        holder.radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, way.getIcon(), 0);
        // The check is recomputed from selected on every bind, so a recycled row does not keep an
        // old check.
        holder.radio.setChecked(way.getId() == selected);
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = way.getId();
                // The RadioButtons are not in one group, so rebinding all rows is what unchecks
                // the previous choice.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }

    static class WayHolder extends RecyclerView.ViewHolder {

        final RadioButton radio;

        WayHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must itself be a RadioButton, or this cast
            // throws.
            radio = (RadioButton) itemView;
        }
    }
}
