/*
 * Holds the views of a list item for one user inside a LinearLayout, and the constructor stores
 * each argument in the field of the same name once. The views are a label strip, a rounded avatar,
 * a badge image, and name, age, city, distance, online, price and note texts. Because the fields
 * are final, a holder keeps pointing at the views it was built with.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.widget.label_show.LabelShow;

public final class LabelShowItemBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ShapedImageView avatarImage;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final LabelShow labelShow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The TextViews arrive as name, age, city, distance and online, then price and note after the
   * badge image. Swapping any two of them still compiles.
   */
  public LabelShowItemBinding(@NonNull LinearLayout rootView, @NonNull LabelShow labelShow,
      @NonNull ShapedImageView avatarImage, @NonNull TextView nameText, @NonNull TextView ageText,
      @NonNull TextView cityText, @NonNull TextView distanceText, @NonNull TextView onlineText,
      @NonNull ImageView badgeImage, @NonNull TextView priceText, @NonNull TextView noteText) {
    this.rootLayout = rootView;
    this.labelShow = labelShow;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.distanceText = distanceText;
    this.onlineText = onlineText;
    this.badgeImage = badgeImage;
    this.priceText = priceText;
    this.noteText = noteText;
  }
}
