package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFrameSimpleBinding {
  @NonNull
  public final SelectableTabHolder titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /** The names the recharge bill page and its refresh task use: the reload include and the list. */
  public final SelectableTabHolder innerBinding;
  public final SelectableTabHolder empty;
  public final RecyclerView loading;

  /**
   * titleBar is a nested holder, so its title views are reached through it and not duplicated
   * here.
   */
  public RecyclerFrameSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull SelectableTabHolder titleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.innerBinding = titleBar;
    this.empty = titleBar;
    this.loading = recyclerView;
  }
}
