/*
 * Handles taps on the goto view. When the context given at construction is a MainActivity, it
 * takes the second entry of that activity's fragment list. If that entry is a MomentTabsFragment,
 * its ViewPager2 moves to item 0 with smooth scrolling. In every other case the tap does nothing.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.activity.MainActivity;

import util.ListUtils;

import app.popup.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.main.chat.MomentTabsFragment;

public final class DiscoverPageGotoListener extends DebouncedClickListener {
    public final Context context;

    public DiscoverPageGotoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSingleClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        Context context = this.context;
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            Fragment fragment = ListUtils.getOrNull(mainActivity.getFragments(), 1);
            MomentTabsFragment momentTabsFragment = fragment instanceof MomentTabsFragment ? (MomentTabsFragment) fragment : null;
            if (momentTabsFragment != null) {
                ViewPager2 viewPager2 = momentTabsFragment.getBinding().viewPager;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(0, true);
                }
            }
        }
    }
}
