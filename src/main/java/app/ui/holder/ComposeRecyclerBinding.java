/*
 * Holds the views of a frame that wraps a header include and a RecyclerView. The include and the
 * list are also exposed under second names for one page.
 */
package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeRecyclerBinding {
  @NonNull
  public final layouts.HeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /** The recycler view and the reload view again, under the names the dynamics page uses. */
  public final RecyclerView dynamicsList;

  public final layouts.HeaderBinding emptyView;

  public ComposeRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull layouts.HeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    // dynamicsList and emptyView are the same objects as recyclerView and headerBinding, not
    // separate views.
    this.dynamicsList = recyclerView;
    this.emptyView = headerBinding;
  }
}
