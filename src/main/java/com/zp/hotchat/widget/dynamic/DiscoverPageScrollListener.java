/*
 * Asks a DiscoverPage's adapter to load each time its RecyclerView stops scrolling (state 0,
 * idle). It loads only while that RecyclerView still holds the page's adapter, so once the page
 * detaches and swaps the adapter out, idle scrolls request nothing.
 */
package com.zp.hotchat.widget.dynamic;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverPageScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public final DiscoverPage page;

    public DiscoverPageScrollListener(RecyclerView recyclerView, DiscoverPage discoverPage) {
        this.recyclerView = recyclerView;
        this.page = discoverPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, i);
        if (i == 0 && Intrinsics.areEqual(this.recyclerView.getAdapter(), this.page.getMAdapter())) {
            this.page.getMAdapter().loadData("", false, null);
        }
    }
}
