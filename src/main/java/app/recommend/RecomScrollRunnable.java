/*
 * Task that passes a visible range, captured at construction, to the PeopleRecomPage player
 * helper's onScroll. It logs under the tag "recom" before and after that call.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleRecomPage;

import Intrinsics.KotlinIntrinsics;

public final class RecomScrollRunnable implements Runnable {
    public final PeopleRecomPage page;
    public final RecyclerView recyclerView;
    public final int firstPosition;
    public final int lastPosition;

    public RecomScrollRunnable(PeopleRecomPage peopleRecomPage, RecyclerView recyclerView, int firstPosition, int lastPosition) {
        this.page = peopleRecomPage;
        this.recyclerView = recyclerView;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PeopleRecomPage page = this.page;
        RecyclerView recyclerView = this.recyclerView;
        int firstPosition = this.firstPosition;
        int lastPosition = this.lastPosition;
        KotlinIntrinsics.checkNotNullParameter(page, "this$0");
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        KotlinIntrinsics.log("recom", "start onScroll");
        // The fourth argument is the width of the range. First 2 and last 5 give 3, and when first
        // equals last it is 0.
        page.getMPlayerHelper().onScroll(recyclerView, firstPosition, lastPosition, lastPosition - firstPosition);
        KotlinIntrinsics.log("recom", "end onScroll");
    }
}
