/*
 * Holds a tab row layout, an icon, a switch bar and a ViewPager2 together with a page index from
 * the caller; root, rootView and variant repeat the layout and the index under other names.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

public final class PagerHolder {

    /**
     * 最外层根局部
     */
    public final LinearLayout tabLayout;
    public final int pageIndex;
    public final ImageView iconImage;

    /**
     * Filled from the patternLayout argument.
     */
    public final LKSwitchBar switchBar;
    public final ViewPager2 viewPager;

    /** The names the follow list and user-for-anchor screens use: the root and the page index. */
    public final LinearLayout root;
    public final LinearLayout rootView;
    /**
     * Equal to pageIndex; both are final and set from one argument, so they cannot differ.
     */
    public final int variant;

    public PagerHolder(LinearLayout tabLayout,
            ImageView iconImage, LinearLayout bottomCard,
            LKSwitchBar patternLayout, TextView tintBadge, ViewPager2 viewPager,
            int pageIndex) {
        this.pageIndex = pageIndex;
        this.tabLayout = tabLayout;
        this.iconImage = iconImage;
        this.switchBar = patternLayout;
        this.viewPager = viewPager;
        this.root = tabLayout;
        this.rootView = tabLayout;
        this.variant = pageIndex;
    }
}
