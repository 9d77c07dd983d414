package unnamed;

import com.synobex.android.glow.bean.BrowserCardBean;
import com.synobex.android.glow.ui.activity.AlphaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open browser cards, in order of use: the last one is the front card. A card's id is its
 * fragment's hashCode.
 */
public enum BrowserCardManager {

    MANAGER;

    public AlphaActivity alphaActivity;
    public List<BrowserCardBean> browserCards = new ArrayList<>();

    public List<BrowserCardBean> getBrowserCards() {
        if (browserCards == null) {
            browserCards = new ArrayList<>();
        }
        return browserCards;
    }

    /**
     * Registers a new card at the end (front) and returns its bean.
     */
    public BrowserCardBean addCard(BrowserCardFragment fragment) {
        BrowserCardBean card = new BrowserCardBean();
        card.setId(fragment.hashCode());
        card.setBrowserFragment(fragment);
        getBrowserCards().add(card);
        return card;
    }

    public int getCardCount() {
        return getBrowserCards().size();
    }

    /**
     * The card at a position of the list.
     */
    public BrowserCardFragment getCard(int position) {
        return getBrowserCards().get(position).getBrowserFragment();
    }

    /**
     * The card with the id, or null.
     */
    public BrowserCardFragment getFragment(int id) {
        for (BrowserCardBean card : getBrowserCards()) {
            if (card.getId() == id) {
                return card.getBrowserFragment();
            }
        }
        return null;
    }

    public List<BrowserCardFragment> getFragments() {
        List<BrowserCardFragment> fragments = new ArrayList<>();
        for (BrowserCardBean card : getBrowserCards()) {
            fragments.add(card.getBrowserFragment());
        }
        return fragments;
    }

    public void removeFragment(int id) {
        BrowserCardFragment fragment = getFragment(id);
        if (fragment != null) {
            boolean shown = alphaActivity.state >= 2 && isFront(fragment);
            getBrowserCards().remove(fragment.card);
            // 关掉正在显示的卡后回到主页，状态随剩下的卡数
            if (shown) {
                alphaActivity.showHomeCards();
            }
        }
    }

    /**
     * True when the fragment is the front card.
     */
    public boolean isFront(BrowserCardFragment fragment) {
        return getCardCount() > 0 && getCard(getCardCount() - 1) == fragment;
    }
}
