/*
 * Holds the views of a scrolling user profile, with a NestedScrollView root over a
 * ConstraintLayout. Inside are name, impression, age, city, height and intro texts, a tag row in a
 * HorizontalScrollView, a label strip, an impression widget and three included sections. Four more
 * fields share their objects with the root, the two BannerHolder sections and a header frame.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zp.hotchat.widget.label_show.LabelShow;
import com.zp.hotchat.widget.user_domain.UserImpressionWidget;

public final class UserImpressionScrollBinding {
  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView impressionText;

  @NonNull
  public final UserImpressionWidget impressionWidget;

  @NonNull
  public final BannerHolder impressionSection;

  @NonNull
  public final BannerHolder profileSection;

  @NonNull
  public final StatusBadgeBinding dynamicList;

  @NonNull
  public final TextView introText;

  @NonNull
  public final LabelShow labelShow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HorizontalScrollView tagScroll;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * The names the user info page and its gift click listener use: the root, the gift wall empty
   * state, the gift bar and the gift wall entry.
   */
  public final NestedScrollView root;
  public final BannerHolder emptyState;
  public final BannerHolder giftBar;
  public final FrameLayout giftWallEntry;

  /**
   * Eight TextView parameters follow nameText in a fixed order: impression, age, tag, city,
   * height, extra, footer, intro. They share a type, so a swap still compiles.
   */
  public UserImpressionScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout headerFrame,
      @NonNull StatusBadgeBinding dynamicList,
      @NonNull BannerHolder impressionSection,
      @NonNull BannerHolder profileSection,
      @NonNull LinearLayout tagContainer, @NonNull LabelShow labelShow,
      @NonNull HorizontalScrollView tagScroll, @NonNull TextView nameText,
      @NonNull TextView impressionText, @NonNull TextView ageText, @NonNull TextView tagText,
      @NonNull TextView cityText, @NonNull TextView heightText, @NonNull TextView extraText,
      @NonNull TextView footerText, @NonNull TextView introText,
      @NonNull UserImpressionWidget impressionWidget) {
    // The root NestedScrollView is stored as scrollView here and again as root below.
    this.scrollView = rootView;
    this.contentLayout = contentLayout;
    this.dynamicList = dynamicList;
    this.impressionSection = impressionSection;
    this.profileSection = profileSection;
    this.tagContainer = tagContainer;
    this.labelShow = labelShow;
    this.tagScroll = tagScroll;
    this.nameText = nameText;
    this.impressionText = impressionText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.heightText = heightText;
    this.introText = introText;
    this.impressionWidget = impressionWidget;
    this.root = rootView;
    // emptyState is the impressionSection include and giftBar is the profileSection include, so
    // the gift names and the section names reach the same views.
    this.emptyState = impressionSection;
    this.giftBar = profileSection;
    // giftWallEntry is the only field that keeps the headerFrame argument.
    this.giftWallEntry = headerFrame;
  }
}
