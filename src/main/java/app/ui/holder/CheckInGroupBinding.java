package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zp.hotchat.widget.task.CheckInGroupWidget;

/**
 * Fields are final and assigned once, so a holder always points at the views it was given. A
 * different view tree needs a new holder.
 */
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

  /**
   * Twenty-five arguments, many of the same type, are matched only by position. The icon and label
   * fields are named by word, not index, so iconOne through iconEight must each go in its own
   * slot. Otherwise the wrong icon is updated with no error.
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
  }
}
