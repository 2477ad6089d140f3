/*
 * Routes a click to one of three payment sheet handlers by the type code fixed at construction.
 * Code 0 goes to the saved payment method view holder, code 1 to the payment methods list
 * fragment, and any other code to the add payment method fragment. Each branch casts the stored
 * target, so target and code must match.
 */
package com.stripe.android.paymentsheet;

import android.view.View;

/** Shared click listener; the type code picks the handler that receives the click. */
public final class lllIllllI1 implements View.OnClickListener {
  public final int lIllI1l;
  public final Object llIllI1lII;

  public lllIllllI1(Object target, int type) {
    this.lIllI1l = type;
    this.llIllI1lII = target;
  }

  @Override
  public final void onClick(View view) {
    switch (lIllI1l) {
      case 0: {
          PaymentOptionsAdapter.SavedPaymentMethodViewHolder holder = (PaymentOptionsAdapter.SavedPaymentMethodViewHolder) llIllI1lII;
          PaymentOptionsAdapter.SavedPaymentMethodViewHolder.llllIllllll1(holder, view);
          return;
      }
      case 1: {
          BasePaymentMethodsListFragment listFragment = (BasePaymentMethodsListFragment) llIllI1lII;
          BasePaymentMethodsListFragment.lllIlllllI1(listFragment, view);
          return;
      }
    }
    PaymentSheetAddPaymentMethodFragment addFragment = (PaymentSheetAddPaymentMethodFragment) llIllI1lII;
    PaymentSheetAddPaymentMethodFragment.lllIlllll11(addFragment, view);
  }
}
