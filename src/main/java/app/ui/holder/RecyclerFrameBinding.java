package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFrameBinding {
  @NonNull
  public final listheader.ListHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * headerBinding is a nested holder, so its views are reached through it, not through fields on
   * this class.
   */
  public RecyclerFrameBinding(@NonNull FrameLayout rootView,
      @NonNull listheader.ListHeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }
}
