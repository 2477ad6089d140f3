package app.ui.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFrameSimpleBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * titleBar is a nested holder, so its title views are reached through it and not duplicated
   * here.
   */
  public RecyclerFrameSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull TitleBarBinding titleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootFrame = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }
}
