package unnamed;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.bean.InputHistoryCacheBean;
import com.synobex.android.glow.event.RefreshInputHistoryEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The submitted inputs (stored as "input_history") that the search bar offers as suggestions.
 */
public enum InputHistoryManager {

    MANAGER;

    public InputHistoryCacheBean inputHistory;

    /**
     * Starts from an empty history when none is stored, and has the search bar offer it.
     */
    public void init() {
        if (inputHistory == null) {
            inputHistory = new InputHistoryCacheBean();
        }
        EventBus.getDefault().post(new RefreshInputHistoryEvent());
    }

    /**
     * Adds the input and stores the history; with refresh the search bar's suggestions are renewed.
     */
    public void add(String input, boolean refresh) {
        if (inputHistory == null) {
            init();
        }
        if (inputHistory.addHistory(input)) {
            Cache.MANAGER.saveInDB("input_history", inputHistory);
            if (refresh) {
                EventBus.getDefault().post(new RefreshInputHistoryEvent());
            }
        }
    }
}
