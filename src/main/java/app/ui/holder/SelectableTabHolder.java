/*
 * Holds a selectable tab's layout, text and index, all fixed in the constructor. Both accessors
 * return the layout, so callers can treat it as the tab's root.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 可选择Tab持有者
 */
public final class SelectableTabHolder {
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final TextView tabText;
    public final int tabIndex;

    public SelectableTabHolder(
            @NonNull LinearLayout tabLayout,
            @NonNull TextView tabText, 
            int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabLayout = tabLayout;
        this.tabText = tabText;
    }

    /**
     * The switch returns tabLayout from its case 0 and default branches alike, so any index,
     * negative included, yields the same view.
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
