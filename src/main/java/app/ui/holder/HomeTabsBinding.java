/*
 * Holds the views of a home tab header in final fields set once by the constructor: a root column,
 * a switch bar, a pager, a title, a tab container and a search icon.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

/**
 * 首页标签绑定
 */
public final class HomeTabsBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LKSwitchBar switchBar;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout tabContainer;
    @NonNull
    public final ImageView searchIcon;

    /**
     * Arguments arrive in a different order from the fields, with the container first and the
     * pager last. The two ImageView arguments are adjacent and searchIcon is the second of them,
     * so swapping them at a call site compiles and binds the wrong icon.
     */
    public HomeTabsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout tabContainer,
            @NonNull ImageView iconView,
            @NonNull ImageView searchIcon,
            @NonNull LKSwitchBar switchBar,
            @NonNull TextView titleText,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.tabContainer = tabContainer;
        this.searchIcon = searchIcon;
        this.switchBar = switchBar;
        this.titleText = titleText;
        this.pager = pager;
    }
}
