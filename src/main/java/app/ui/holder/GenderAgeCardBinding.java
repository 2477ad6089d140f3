/*
 * Holds the views of a user card inside a ConstraintLayout, each set once by the constructor. The
 * views are a rounded avatar, name and bio texts, gender-age and level widgets, and four icons.
 * Three views also have second fields, root, anchorButton and userButton, which share their
 * objects with rootLayout, iconTwo and iconOne.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

public final class GenderAgeCardBinding {
  @NonNull
  public final GenderAgeWidget genderAgeWidget;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ShapedImageView avatarImage;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final UserLevelWidget levelWidget;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /** The names the card holder and its click listener use: the root, the video-call icon and the chat icon. */
  public final ConstraintLayout root;
  public final ImageView anchorButton;
  public final ImageView userButton;

  /**
   * The four ImageViews and the two TextViews each share a type, so a call must keep this exact
   * order. levelWidget comes last, after the texts.
   */
  public GenderAgeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ageContainer, @NonNull GenderAgeWidget genderAgeWidget,
      @NonNull ImageView iconFour, @NonNull ImageView iconOne, @NonNull ImageView iconThree,
      @NonNull ImageView iconTwo, @NonNull ShapedImageView avatarImage,
      @NonNull TextView bioText, @NonNull TextView nameText,
      @NonNull UserLevelWidget levelWidget) {
    this.rootLayout = rootView;
    this.genderAgeWidget = genderAgeWidget;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.avatarImage = avatarImage;
    this.bioText = bioText;
    this.nameText = nameText;
    this.levelWidget = levelWidget;
    this.root = rootView;
    // anchorButton is the iconTwo view and userButton is the iconOne view. A listener set through
    // either name is set on the same view.
    this.anchorButton = iconTwo;
    this.userButton = iconOne;
  }
}
