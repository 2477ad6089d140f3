/*
 * Task that passes a RecyclerView and a position, both fixed at construction, to the
 * PeopleFollowPage player helper's playVisible when run.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleFollowPage;

import kotlin.jvm.internal.Intrinsics;

public final class FollowScrollRunnable implements Runnable {
    public final PeopleFollowPage page;
    public final RecyclerView recyclerView;
    public final int position;

    public FollowScrollRunnable(PeopleFollowPage peopleFollowPage, RecyclerView recyclerView, int position) {
        this.page = peopleFollowPage;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PeopleFollowPage page = this.page;
        RecyclerView recyclerView = this.recyclerView;
        int position = this.position;
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        // FollowPlayRunnable always uses position 0 and the page's own list. This task instead
        // uses the list and position it was given.
        page.getMPlayerHelper().playVisible(recyclerView, position);
    }
}
