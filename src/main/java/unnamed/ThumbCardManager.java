package unnamed;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.bean.ThumbCardBean;
import com.synobex.android.glow.bean.ThumbCardsCacheBean;
import com.synobex.android.glow.event.RefreshThumbCardsEvent;
import com.synobex.android.glow.ui.activity.AlphaActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The home grid's thumb cards, stored as "thumb_cards".
 */
public enum ThumbCardManager {

    MANAGER;

    public AlphaActivity context;
    public List<ThumbCardBean> cards;

    /**
     * Has the home grid show the cards again.
     */
    public static void refreshThumbCards() {
        EventBus.getDefault().post(new RefreshThumbCardsEvent());
    }

    /**
     * Stores the card list and refreshes the home grid.
     */
    public void save() {
        ThumbCardsCacheBean cacheBean = new ThumbCardsCacheBean();
        cacheBean.setThumbCards(cards);
        Cache.MANAGER.saveInDB("thumb_cards", cacheBean);
        refreshThumbCards();
    }

    public void remove(int position) {
        cards.remove(position);
        save();
    }
}
