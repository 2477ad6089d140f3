/*
 * Task that applies a resume or pause state to a PeopleFollowPage's player helper. When not
 * resumed it pauses playback; when resumed it asks the helper to play what is visible in the
 * page's recyclerView from position 0.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleFollowPage;

import kotlin.jvm.internal.Intrinsics;

public final class FollowPlayRunnable implements Runnable {
    public final boolean resumed;
    public final PeopleFollowPage page;

    public FollowPlayRunnable(boolean resumed, PeopleFollowPage peopleFollowPage) {
        this.resumed = resumed;
        this.page = peopleFollowPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean resumed = this.resumed;
        PeopleFollowPage page = this.page;
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (!resumed) {
            page.getMPlayerHelper().pause();
        } else {
            RecyclerView recyclerView = page.recyclerView;
            // If the page has no recyclerView yet, the resumed case does nothing.
            if (recyclerView != null) {
                page.getMPlayerHelper().playVisible(recyclerView, 0);
            }
        }
    }
}
