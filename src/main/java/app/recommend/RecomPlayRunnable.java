/*
 * Task that applies a resume or pause state to a PeopleRecomPage's player helper. When not resumed
 * it pauses playback; when resumed it asks the helper to play what is visible in mRvMain from
 * position 0.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleRecomPage;

import kotlin.jvm.internal.Intrinsics;

public final class RecomPlayRunnable implements Runnable {
    public final boolean resumed;
    public final PeopleRecomPage page;

    public RecomPlayRunnable(boolean resumed, PeopleRecomPage peopleRecomPage) {
        this.resumed = resumed;
        this.page = peopleRecomPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean resumed = this.resumed;
        PeopleRecomPage page = this.page;
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (!resumed) {
            page.getMPlayerHelper().pause();
        } else {
            RecyclerView recyclerView = page.mRvMain;
            // If the page has no mRvMain yet, the resumed case does nothing.
            if (recyclerView != null) {
                page.getMPlayerHelper().playVisible(recyclerView, 0);
            }
        }
    }
}
