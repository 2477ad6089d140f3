/*
 * Asks a PeopleNearbyPage's adapter for more items each time its list stops scrolling, and reports
 * a load-more to the web bridge under the page's name.
 */
package com.zp.hotchat.widget.recommend;

import androidx.recyclerview.widget.RecyclerView;

import app.user.WebEventBridge;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    
    public final RecyclerView listView;
    
    public final PeopleNearbyPage page;
    
    public ScrollListener(RecyclerView listView, PeopleNearbyPage page) {
        this.listView = listView;
        this.page = page;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; the request fires on every stop, at any
        // scroll position, but only while the page's adapter is attached.
        if (newState == 0 && Intrinsics.areEqual(listView.getAdapter(), this.page.getMAdapter())) {
            this.page.getMAdapter().loadData("", false, null);
            WebEventBridge.holder.getInstance().loadMore(this.page.getPageName());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
    }
}
