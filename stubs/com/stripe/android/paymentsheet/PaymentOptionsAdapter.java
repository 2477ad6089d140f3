// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentOptionsAdapter (the Stripe SDK is not
// served), written from the app's calls: com/stripe/android/paymentsheet/lllIllllI1 (Stripe click lambdas that
// R8 merged) forwards a click to SavedPaymentMethodViewHolder's static llllIllllll1.
// The stand-in PaymentSheet shows no Stripe screens, so no adapter is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.paymentsheet;

import android.view.View;

public final class PaymentOptionsAdapter {
    private PaymentOptionsAdapter() {
    }

    public static final class SavedPaymentMethodViewHolder {
        private SavedPaymentMethodViewHolder() {
        }

        public static void llllIllllll1(SavedPaymentMethodViewHolder holder, View view) {
            throw new UnsupportedOperationException("the Stripe saved payment methods list is not rebuilt");
        }
    }
}
