/*
 * Feeds the card-switching screen's OverViewAdapter. For each BrowserCardFragment it inflates a
 * view that shows the card's title, tinted with the page's top color, above the page thumbnail.
 * The fragment list is handed to the superclass, and getCard reads it by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.BrowserCardBean;
import com.synobex.android.glow.ui.activity.SwitchBrowserCardActivity;
import com.synobex.android.glow.ui.view.overview.model.OverViewAdapter;

import java.util.List;

/**
 * 卡片切换页的数据源：每张浏览卡显示为顶部颜色条上的标题和页面缩略图。
 */
public class CardTaskStack extends OverViewAdapter<BrowserCardFragment> {

    private final SwitchBrowserCardActivity activity;

    public CardTaskStack(SwitchBrowserCardActivity activity, List<BrowserCardFragment> fragments) {
        super(fragments);
        this.activity = activity;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A fresh view is inflated on every call. Passing false for attachToRoot leaves attaching
        // it to the code that called getView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_browser_card, parent, false);
        BrowserCardBean card = getCard(position).card;
        TextView title = (TextView) view.findViewById(R.id.browser_card_title);
        title.setText(card.getTitle());
        title.setBackgroundColor(card.getPageTopColor());
        ((ImageView) view.findViewById(R.id.browser_card_thumb)).setImageBitmap(card.getPageThumb());
        return view;
    }
}
