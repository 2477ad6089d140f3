package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleRecomPage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that forwards a scroll-state change of the recommend list to the page's player helper
 * (posted by PeopleRecomPage's scroll listener, after the callback returns).
 */
public final class ScrollStateRunnable implements Runnable {
    public final PeopleRecomPage page;
    public final RecyclerView recyclerView;
    public final int newState;

    public ScrollStateRunnable(PeopleRecomPage page, RecyclerView recyclerView, int newState) {
        this.page = page;
        this.recyclerView = recyclerView;
        this.newState = newState;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        page.getMPlayerHelper().onScrollStateChanged(recyclerView, newState);
    }
}
