/*
 * Holds a refreshable list screen's views: a root, a SwipeRecyclerView, an empty-state frame, a
 * bottom row, title and subtitle texts, and a divider. Each view is stored a second time under the
 * names the message list uses. All fields are final and set only in the constructor, so the two
 * names for a view always hold the same object.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 刷新列表绑定
 */
public final class RefreshListBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View dividerView;

    // The names the message list (MainImFragment, layout d4) uses for the same views.
    public final FrameLayout flDisconnect;
    public final LinearLayout llTitle;
    public final SwipeRecyclerView rvList;
    public final TextView tvAction;
    public final TextView tvDisconnect;
    public final View ivAction;

    public RefreshListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout emptyContainer,
            @NonNull LinearLayout bottomRow,
            @NonNull SwipeRecyclerView recyclerView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.emptyContainer = emptyContainer;
        this.bottomRow = bottomRow;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        // The mapping is flDisconnect to emptyContainer, llTitle to bottomRow, rvList to
        // recyclerView, tvAction to titleText, tvDisconnect to subtitleText and ivAction to
        // dividerView. ivAction is typed View rather than ImageView because dividerView is.
        this.flDisconnect = emptyContainer;
        this.llTitle = bottomRow;
        this.rvList = recyclerView;
        this.tvAction = titleText;
        this.tvDisconnect = subtitleText;
        this.ivAction = dividerView;
    }
}
