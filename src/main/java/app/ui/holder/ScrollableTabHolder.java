/*
 * Holds one tab's layout, its text and its index, all fixed at construction. getTabLayout and
 * getRoot both return the layout.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 可滚动Tab持有者
 */
public final class ScrollableTabHolder {
    public final int tabIndex;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final TextView tabText;

    public ScrollableTabHolder(@NonNull LinearLayout tabLayout, @NonNull TextView tabText, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabLayout = tabLayout;
        this.tabText = tabText;
    }

    /**
     * Both the case 0 branch and the default branch return tabLayout, so index 0 and index 3 yield
     * the same layout.
     */
    @NonNull
    public LinearLayout getTabLayout() {
        switch (tabIndex) {
            case 0:
                return tabLayout;
            default:
                return tabLayout;
        }
    }

    /** The root under the name the bill pages' refresh tasks use. */
    @NonNull
    public LinearLayout getRoot() {
        return tabLayout;
    }
}
