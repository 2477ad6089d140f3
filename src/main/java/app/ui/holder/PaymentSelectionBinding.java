/*
 * Holds the views of a payment selection screen inside a ConstraintLayout. The views are a
 * PaymentSelectionLayout, two option rows, an overlay view, a check icon, and title, amount, fee,
 * total, balance, hint, button and footer texts. Four views are also published under second names
 * for a VIP payment page's callbacks, each sharing its object with a constructor argument.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.wallet.PaymentSelectionLayout;

public final class PaymentSelectionBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout optionOne;

  @NonNull
  public final LinearLayout optionTwo;

  @NonNull
  public final View overlayView;

  @NonNull
  public final PaymentSelectionLayout paymentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /** The names the VIP payment page's callbacks use for these views. */
  public final LinearLayout llPaymentSelection;
  public final PaymentSelectionLayout vipItemList;
  public final TextView tvPlusTip;
  public final TextView tvPrivacyPolicy;

  /**
   * The TextView parameters run title, amount, fee, total, balance, label, hint, button, extra,
   * footer. They all share a type, so the order at a call site decides which text each field
   * shows.
   */
  public PaymentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRight, @NonNull View overlayView,
      @NonNull PaymentSelectionLayout paymentLayout, @NonNull ImageView arrowImage,
      @NonNull ImageView infoIcon, @NonNull ImageView checkIcon,
      @NonNull LinearLayout optionOne, @NonNull LinearLayout optionTwo,
      @NonNull ScrollView scrollContainer, @NonNull TextView titleText,
      @NonNull TextView amountText, @NonNull TextView feeText, @NonNull TextView totalText,
      @NonNull TextView balanceText, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TextView buttonText, @NonNull TextView extraText, @NonNull TextView footerText) {
    this.rootLayout = rootView;
    this.overlayView = overlayView;
    this.paymentLayout = paymentLayout;
    this.checkIcon = checkIcon;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.titleText = titleText;
    this.amountText = amountText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.balanceText = balanceText;
    this.hintText = hintText;
    this.buttonText = buttonText;
    this.footerText = footerText;
    // llPaymentSelection is the optionTwo row, vipItemList is paymentLayout and tvPlusTip is the
    // footerText view. Text or visibility set through one name therefore shows through the other.
    this.llPaymentSelection = optionTwo;
    this.vipItemList = paymentLayout;
    this.tvPlusTip = footerText;
    // tvPrivacyPolicy is the only field that holds the extraText argument.
    this.tvPrivacyPolicy = extraText;
  }
}
