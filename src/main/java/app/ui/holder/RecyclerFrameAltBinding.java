/*
 * Holds the root frame of a list screen, its header include and its RecyclerView as final fields.
 * The constructor sets each one once from the matching argument, and there are no extra names or
 * logic.
 */
package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFrameAltBinding {
  @NonNull
  public final layouts.HeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  public RecyclerFrameAltBinding(@NonNull FrameLayout rootView,
      @NonNull layouts.HeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }
}
