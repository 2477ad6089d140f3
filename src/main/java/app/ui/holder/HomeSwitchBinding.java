/*
 * Holds a home page's switching views in final fields set once by the constructor: a root, a tab
 * row, a back icon, a switch bar and a ViewPager2.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

/**
 * 首页切换绑定
 */
public final class HomeSwitchBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout tabRow;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LKSwitchBar switchBar;
    @NonNull
    public final ViewPager2 pager;

    /** The pager under the name the discover page listener uses. */
    public final ViewPager2 viewPager;

    /**
     * The parameter order differs from the field order, with backIcon before tabRow, so call sites
     * must follow the order declared here.
     */
    public HomeSwitchBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backIcon,
            @NonNull LinearLayout tabRow,
            @NonNull LKSwitchBar switchBar,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.tabRow = tabRow;
        this.switchBar = switchBar;
        this.pager = pager;
        // viewPager and pager hold one pager object, so paging through either name moves the same
        // view.
        this.viewPager = pager;
    }
}
