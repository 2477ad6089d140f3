/*
 * Holds the views of a user row inside a LinearLayout: a rounded avatar, an info row, and name,
 * age, city, tag, status and time texts. The info row is also stored as actionLayout, which is the
 * same object as infoRow.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

public final class ShapedAvatarRowBinding {
  @NonNull
  public final ShapedImageView avatarImage;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout rootLayout;

  /** The info row under the name the call-complete popup uses. */
  public final LinearLayout actionLayout;

  /**
   * The six TextViews arrive as name, age, city, tag, status, time. They share a type, so a wrong
   * order compiles and shows text in the wrong view.
   */
  public ShapedAvatarRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoRow, @NonNull ShapedImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView cityText,
      @NonNull TextView tagText, @NonNull TextView statusText, @NonNull TextView timeText) {
    this.rootLayout = rootView;
    this.infoRow = infoRow;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.tagText = tagText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.actionLayout = infoRow;
  }
}
