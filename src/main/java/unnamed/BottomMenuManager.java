package unnamed;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.MoreMenuBean;
import com.synobex.android.glow.event.BottomMenuRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet menu's items. Item ids are positions: 0 new card, 1 card switcher, 2 collect,
 * 3 add to home, 4 copy URL, 5 share, 6 history, 7 favorites, 8 home, 9 scan, 10 settings.
 */
public enum BottomMenuManager {

    MANAGER;

    public String[] menuTitles;
    public int[] menuIcons = new int[]{R.mipmap.ic_more_new_card, R.mipmap.ic_more_switch_card, R.mipmap.ic_more_collect,
            R.mipmap.ic_more_add_home, R.mipmap.ic_more_copy_url, R.mipmap.ic_more_share, R.mipmap.ic_more_history,
            R.mipmap.ic_more_favorites, R.mipmap.ic_more_home, R.mipmap.ic_search_way_scan_code, R.mipmap.ic_more_settings};
    public List<MoreMenuBean> menuItems = new ArrayList<>();

    public void init() {
        menuTitles = Athena.MANAGER.getApplication().getResources().getStringArray(R.array.bottom_menu_titles);
    }

    /**
     * Builds the items anew with their default titles and icons.
     */
    public void reset() {
        List<MoreMenuBean> items = new ArrayList<>();
        for (int i = 0; i < menuIcons.length; i++) {
            MoreMenuBean item = new MoreMenuBean();
            item.setId(i);
            items.add(item);
        }
        menuItems = items;
        clear();
    }

    /**
     * Puts every item back to its default title, icon and state (no page shown).
     */
    public void clear() {
        for (MoreMenuBean item : menuItems) {
            item.setTitle(menuTitles[item.getId()]);
            item.setIcon(menuIcons[item.getId()]);
            item.setArg3(false);
        }
        EventBus.getDefault().post(new BottomMenuRefreshEvent());
    }
}
