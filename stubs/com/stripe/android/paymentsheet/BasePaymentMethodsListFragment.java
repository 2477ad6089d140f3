// Stand-in for Stripe Android's com.stripe.android.paymentsheet.BasePaymentMethodsListFragment (the Stripe SDK is not
// served), written from the app's calls: com/stripe/android/paymentsheet/lllIllllI1 (Stripe click lambdas
// that R8 merged) forwards a click to the static lllIlllllI1.
// The stand-in PaymentSheet shows no Stripe screens, so no fragment is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.paymentsheet;

import android.view.View;

public final class BasePaymentMethodsListFragment {
    private BasePaymentMethodsListFragment() {
    }

    public static void lllIlllllI1(BasePaymentMethodsListFragment fragment, View view) {
        throw new UnsupportedOperationException("the Stripe payment methods list is not rebuilt");
    }
}
