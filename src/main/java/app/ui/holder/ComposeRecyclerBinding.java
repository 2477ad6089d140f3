package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeRecyclerBinding {
  @NonNull
  public final androidx.compose.ui.platform.llIlllIIll_2 headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Works like the other recycler frames, except the header slot takes the compose platform type
   * declared here instead of a list header holder.
   */
  public ComposeRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull androidx.compose.ui.platform.llIlllIIll_2 headerBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }
}
