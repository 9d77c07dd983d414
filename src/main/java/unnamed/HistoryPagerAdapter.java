/*
 * Backs a view pager with views that are built in advance. The pager adds a page's view to its
 * container when the page comes into range and removes it when it leaves. Each page's object is
 * the view itself, so plain reference equality matches a view to its page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager over a fixed list of views, titles[i] labelling page i. The history screens of both
 * versions use it.
 */
public class HistoryPagerAdapter extends PagerAdapter {

    private final List<View> views;

    private final String[] titles;

    public HistoryPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by the page position, so it needs at least as many entries as views
        // has, or this throws.
        return titles[position];
    }
}
