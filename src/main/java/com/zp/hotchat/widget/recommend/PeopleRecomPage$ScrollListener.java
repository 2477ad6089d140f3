/*
 * Reacts to scrolling of the recommendation grid owned by a PeopleRecomPage. When scrolling
 * settles while the grid still shows the page's own adapter, it asks the adapter for more items
 * and tells WebEventBridge to load more for the page. Every scroll-state change, and every scroll
 * of a grid layout with its visible item range, is posted to the application handler, so that work
 * runs after this callback returns.
 */
package com.zp.hotchat.widget.recommend;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.ChatApplication;

import app.user.WebEventBridge;

import app.recommend.RecomScrollRunnable;

import kotlin.jvm.internal.Intrinsics;

import app.scroll.ScrollStateRunnable;

public final class PeopleRecomPage$ScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView view;
    public final PeopleRecomPage page;

    public PeopleRecomPage$ScrollListener(RecyclerView recyclerView, PeopleRecomPage peopleRecomPage) {
        this.view = recyclerView;
        this.page = peopleRecomPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. The adapter check uses the view captured at
        // construction, so no load happens after the page has swapped its adapter out (for example
        // to null when detached).
        if (newState == 0 && Intrinsics.areEqual((Object) view.getAdapter(), (Object) page.getMAdapter())) {
            // No callback is passed, so unlike the page's first-page load this call triggers no
            // empty-state handling.
            page.getMAdapter().loadData("", false, null);
            WebEventBridge.holder.getInstance().loadMore(page.getPageName());
        }
        Handler handler = ChatApplication.Companion.getInstance2().handler;
        PeopleRecomPage peopleRecomPage = page;
        handler.post(new ScrollStateRunnable(peopleRecomPage, recyclerView, newState));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, which provides the visible-position
        // lookups. Other layout managers post nothing; with no items the positions are
        // RecyclerView.NO_POSITION (-1).
        if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Handler handler = ChatApplication.Companion.getInstance2().handler;
            PeopleRecomPage peopleRecomPage = page;
            handler.post(new RecomScrollRunnable(peopleRecomPage, recyclerView, findFirstVisibleItemPosition, findLastVisibleItemPosition));
        }
    }
}
