/*
 * Scroll listener that asks the dynamic list's adapter to load more data each time scrolling comes
 * to rest.
 */
package app.chat;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.zp.hotchat.activity.DynamicListActivity;

public final class DynamicListScrollListener extends RecyclerView.OnScrollListener {
    public final DynamicListActivity activity;
    public final RecyclerView recyclerView;

    public DynamicListScrollListener(RecyclerView recyclerView2, DynamicListActivity dynamicListActivity) {
        this.recyclerView = recyclerView2;
        this.activity = dynamicListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
        Intrinsics.checkNotNullParameter(recyclerView2, "recyclerView");
        super.onScrollStateChanged(recyclerView2, i);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. The stored list, not the one passed in, is
        // checked, so the load runs only while it is bound to the activity's adapter.
        if (i == 0 && Intrinsics.areEqual(this.recyclerView.getAdapter(), this.activity.getAdapter())) {
            this.activity.getAdapter().loadData("", false, null);
        }
    }
}
