/*
 * Holds the views of a card item as public final fields, each set once by the constructor. The
 * views are a rounded avatar image and name, age and city texts inside a root CardView, and the
 * class has no behaviour of its own.
 */
package app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

public final class CardShapedBinding {
  @NonNull
  public final ShapedImageView avatarImage;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardView rootCard;

  /**
   * The root view is stored as rootCard, and every other argument goes to the field of the same
   * name, without null checks of its own.
   */
  public CardShapedBinding(@NonNull CardView rootView, @NonNull ShapedImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView cityText) {
    this.rootCard = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.ageText = ageText;
    this.cityText = cityText;
  }
}
