/*
 * Holds a LinearLayout row with its title and subtitle texts, as final fields set once by the
 * constructor.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextRowBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * subtitleText comes before titleText among the parameters.
   */
  public TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView timeText) {
    this.rootLayout = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
