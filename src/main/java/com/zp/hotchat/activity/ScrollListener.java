/*
 * Asks the gift wall adapter for more data whenever the list stops scrolling.
 */
package com.zp.hotchat.activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public final GiftWallActivity activity;

    public ScrollListener(RecyclerView recyclerView, GiftWallActivity activity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only when the new state is 0, RecyclerView's idle state, and the list still uses
        // the activity's adapter; getAdapter throws if handleIntent has not yet created it.
        if (Intrinsics.areEqual(this.recyclerView.getAdapter(), activity.getAdapter()) && newState == 0) {
            activity.getAdapter().loadData("", false, null);
        }
    }
}
