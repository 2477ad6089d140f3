/*
 * Holds the views of a smaller payment selection layout inside a ConstraintLayout. The views are a
 * PaymentSelectionLayout, an option container, a check icon, and title, amount, fee, total,
 * balance, hint and button texts. There are no second names: rootLayout takes rootView, and each
 * other field is set once from the argument of the same name.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.wallet.PaymentSelectionLayout;

public final class PaymentSelectionSimpleBinding {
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
  public final TextView hintText;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final PaymentSelectionLayout paymentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters must follow this order. The TextViews run title, amount, fee, total, balance,
   * label, hint, info, button, and a swap between any two of them compiles without error.
   */
  public PaymentSelectionSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PaymentSelectionLayout paymentLayout,
      @NonNull ImageView checkAnim, @NonNull ImageView infoIcon, @NonNull ImageView checkIcon,
      @NonNull LinearLayout optionContainer, @NonNull ScrollView scrollContainer,
      @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView feeText,
      @NonNull TextView totalText, @NonNull TextView balanceText, @NonNull TextView labelText,
      @NonNull TextView hintText, @NonNull TextView infoText, @NonNull TextView buttonText) {
    this.rootLayout = rootView;
    this.paymentLayout = paymentLayout;
    this.checkIcon = checkIcon;
    this.optionContainer = optionContainer;
    this.titleText = titleText;
    this.amountText = amountText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.balanceText = balanceText;
    this.hintText = hintText;
    this.buttonText = buttonText;
  }
}
