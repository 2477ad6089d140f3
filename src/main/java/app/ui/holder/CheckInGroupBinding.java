/*
 * Holds the views of a check-in popup in public final fields, each set once by the constructor.
 * Apart from the root, each view is kept under at least two names: a neutral one such as iconFive
 * or rowOne, and a role name such as ivDay1 or layoutCheckIn. The names point at the same object,
 * so text, visibility or a listener set through one name is seen through the others.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zp.hotchat.widget.task.CheckInGroupWidget;

public final class CheckInGroupBinding {
  @NonNull
  public final CheckInGroupWidget checkInWidget;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  /*
   * The names CheckInXPop and CheckInObserver read (the views of layout hl in id order: o9 is the
   * close button, of..ol the seven day icons, r_ the check-in section, ra the gift row, sc the
   * result section, a4a..a6j the check-in, checked-days, confirm and next-day texts).
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckInGroupWidget checkInGroup;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivDay6, ivDay7;

  @NonNull
  public final LinearLayout layoutCheckIn, layoutGifts, layoutResult, loadingView, contentLayout;

  @NonNull
  public final TextView tvCheckIn, tvCheckedDays, tvConfirm, tvNextDay;

  /**
   * Callers must pass the views in this exact order. Many parameters share a type, so a swap such
   * as iconOne for iconTwo still compiles but changes which day each ivDay name shows.
   */
  public CheckInGroupBinding(@NonNull FrameLayout rootView,
      @NonNull CheckInGroupWidget checkInWidget, @NonNull ImageView backgroundImage,
      @NonNull ImageView iconEight, @NonNull ImageView iconFive, @NonNull ImageView iconFour,
      @NonNull ImageView iconOne, @NonNull ImageView iconSeven, @NonNull ImageView iconSix,
      @NonNull ImageView iconThree, @NonNull ImageView iconTwo, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout dayLayoutOne,
      @NonNull LinearLayout dayLayoutTwo, @NonNull LinearLayout dayLayoutThree,
      @NonNull LinearLayout dayLayoutFour, @NonNull LinearLayout dayLayoutFive,
      @NonNull LinearLayout dayLayoutSix, @NonNull LinearLayout dayLayoutSeven,
      @NonNull LinearLayout rowTwo, @NonNull TextView labelFour, @NonNull TextView labelOne,
      @NonNull TextView labelThree, @NonNull TextView labelTwo) {
    this.checkInWidget = checkInWidget;
    this.iconEight = iconEight;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconSeven = iconSeven;
    this.iconSix = iconSix;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.rootView = rootView;
    // From here on, each role name reuses an argument already stored above, so it is the same view
    // object and not a copy.
    this.checkInGroup = checkInWidget;
    this.btnClose = iconEight;
    // The day order does not follow the neutral names: iconFive is day 1, iconFour day 2, iconOne
    // day 3, iconSeven day 4, iconSix day 5, iconThree day 6 and iconTwo day 7. The close button,
    // btnClose, is the iconEight view.
    this.ivDay1 = iconFive;
    this.ivDay2 = iconFour;
    this.ivDay3 = iconOne;
    this.ivDay4 = iconSeven;
    this.ivDay5 = iconSix;
    this.ivDay6 = iconThree;
    this.ivDay7 = iconTwo;
    this.layoutCheckIn = rowOne;
    this.layoutGifts = rowThree;
    this.layoutResult = rowTwo;
    // loadingView is the same row as layoutCheckIn, and contentLayout is the same row as
    // layoutResult. Hiding the loading row therefore also hides the check-in row.
    this.loadingView = rowOne;
    this.contentLayout = rowTwo;
    // labelFour backs the check-in text, labelOne the checked-days text, labelThree the confirm
    // text and labelTwo the next-day text.
    this.tvCheckIn = labelFour;
    this.tvCheckedDays = labelOne;
    this.tvConfirm = labelThree;
    this.tvNextDay = labelTwo;
  }
}
