// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentOptionsActivity (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/adapter/ActionClickListener forwards a click
// to the static llIllll1I (a Stripe click lambda merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no activity is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.paymentsheet;

import android.view.View;

public final class PaymentOptionsActivity {
    private PaymentOptionsActivity() {
    }

    public static void llIllll1I(PaymentOptionsActivity activity, View view) {
        throw new UnsupportedOperationException("the Stripe payment options screen is not rebuilt");
    }
}
