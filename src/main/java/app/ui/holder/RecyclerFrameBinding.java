/*
 * Holds the root frame of a list screen, its header include and its RecyclerView. Three more
 * fields repeat these objects under names another page reads.
 */
package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFrameBinding {
  @NonNull
  public final layouts.HeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /** The names the anchor list page and its visibility updater use: the reload include and the list. */
  public final layouts.HeaderBinding emptyLayout;
  public final layouts.HeaderBinding innerBinding;
  public final RecyclerView contentView;

  public RecyclerFrameBinding(@NonNull FrameLayout rootView,
      @NonNull layouts.HeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    // emptyLayout and innerBinding are both the headerBinding object, and contentView is
    // recyclerView, so all three stay in step with the main fields.
    this.emptyLayout = headerBinding;
    this.innerBinding = headerBinding;
    this.contentView = recyclerView;
  }
}
