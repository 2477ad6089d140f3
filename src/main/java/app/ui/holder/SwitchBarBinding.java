/*
 * Wraps a tab bar and its page area for two layouts. Each constructor records which layout it was
 * built from in mode, so callers know how to cast switchBar and pager. root and rootView are the
 * same LinearLayout, and neither constructor keeps swipeContainer or tagTv.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

public final class SwitchBarBinding {
    public final ImageView icon;
    public final Object switchBar;
    public final Object pager;
    public final LinearLayout root;

    // 0: LKSwitchBar with ViewPager2, 1: tab holder with RecyclerView
    public final int mode;
    /** The root under the name the bill and dynamic list screens use. */
    public final LinearLayout rootView;

    public SwitchBarBinding(LinearLayout root, ImageView checkbox, LinearLayout swipeContainer, LKSwitchBar switchBar, TextView tagTv, ViewPager2 tags) {
        // Mode 0 pairs the LKSwitchBar with the ViewPager2 passed as tags.
        mode = 0;
        this.root = root;
        this.icon = checkbox;
        this.switchBar = switchBar;
        this.pager = tags;
        this.rootView = root;
    }

    public SwitchBarBinding(LinearLayout root, ScrollableTabHolder switchBar, ImageView checkbox, LinearLayout swipeContainer, RecyclerView tags, TextView tagTv) {
        // Mode 1 stores a ScrollableTabHolder as switchBar and a RecyclerView as pager, so casting
        // them to the mode 0 types would throw ClassCastException.
        mode = 1;
        this.root = root;
        this.switchBar = switchBar;
        this.icon = checkbox;
        this.pager = tags;
        this.rootView = root;
    }
}
