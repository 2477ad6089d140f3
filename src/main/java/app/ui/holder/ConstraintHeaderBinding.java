/*
 * Holds the root ConstraintLayout of a header and its title and subtitle texts, as final fields
 * set once by the constructor.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintHeaderBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * subtitleText comes before titleText in the parameters. Both are TextViews, so passing them the
   * other way round still compiles.
   */
  public ConstraintHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView hintText) {
    this.rootLayout = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
