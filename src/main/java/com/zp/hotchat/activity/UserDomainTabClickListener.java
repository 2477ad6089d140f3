/*
 * Switches the activity's view pager to one tab's page when that tab is clicked, through the
 * debounced single-click hook of its base listener; the activity and tab are fixed at
 * construction.
 */
package com.zp.hotchat.activity;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.popup.DebouncedClickListener;

public final class UserDomainTabClickListener extends DebouncedClickListener {
    public final UserDomainActivity activity;
    public final UserDomainActivity.Tab tab;

    @Override
    public void onSingleClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        UserDomainActivity activity = this.activity;
        int index = tab.index;
        Objects.requireNonNull(activity);
        // An index outside 0..tabs.size()-1 is ignored, so a tab with a bad index cannot move the
        // pager to a page that does not exist.
        boolean inRange = index >= 0 && index < activity.tabs.size();
        if (inRange) {
            activity.getBinding().viewPager.setCurrentItem(index, true);
        }
    }

    public UserDomainTabClickListener(UserDomainActivity activity, UserDomainActivity.Tab tab) {
        super();
        this.activity = activity;
        this.tab = tab;
    }
}
