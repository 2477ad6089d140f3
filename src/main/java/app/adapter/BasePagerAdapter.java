package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are views used as their own keys: a page that leaves the pager is
 * taken out of the container. Subclasses give the count, add the page in instantiateItem and
 * compare views in isViewFromObject.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View && ((View) object).getParent() == container) {
            container.removeView((View) object);
        }
    }
}
