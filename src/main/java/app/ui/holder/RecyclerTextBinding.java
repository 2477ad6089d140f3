/*
 * Holds the views of a list screen inside a LinearLayout: a ScrollableTabHolder include, a
 * RecyclerView, and title, subtitle and footer texts. Three further fields reuse the include and
 * the list under the names another page reads.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextBinding {
  @NonNull
  public final ScrollableTabHolder baseList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /** The names the consume bill page and its callbacks use: the reload include and the list. */
  public final ScrollableTabHolder innerBinding;
  public final ScrollableTabHolder contentGroup;
  public final RecyclerView loadingView;

  /**
   * The TextViews come footer, then subtitle, then title. A call that passes them in another order
   * still compiles.
   */
  public RecyclerTextBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollableTabHolder baseList,
      @NonNull RecyclerView recyclerView, @NonNull TextView footerText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.baseList = baseList;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    // innerBinding and contentGroup both hold baseList, and loadingView holds recyclerView.
    this.innerBinding = baseList;
    this.contentGroup = baseList;
    this.loadingView = recyclerView;
  }
}
