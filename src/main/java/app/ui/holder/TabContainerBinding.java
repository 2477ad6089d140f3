/*
 * Holds a tab container's views in final fields set once by the constructor: a root frame, a tab
 * bar, two icons, and title and subtitle texts.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 标签容器绑定
 */
public final class TabContainerBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final LinearLayout tabBar;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconTwo;

    /**
     * Arguments come grouped by type: two FrameLayouts, two ImageViews, the tab bar, then two
     * TextViews. rootFrame must be the first FrameLayout and iconOne the first ImageView, because
     * same-typed arguments are matched only by position.
     */
    public TabContainerBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull FrameLayout contentFrame,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull LinearLayout tabBar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootFrame = rootFrame;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.tabBar = tabBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
