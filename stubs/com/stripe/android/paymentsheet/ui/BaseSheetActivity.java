// Stand-in for Stripe Android's com.stripe.android.paymentsheet.ui.BaseSheetActivity (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/adapter/ActionClickListener forwards a click
// to the static llIllll1l1 (a Stripe click lambda merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no activity is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.paymentsheet.ui;

import android.view.View;

public final class BaseSheetActivity {
    private BaseSheetActivity() {
    }

    public static void llIllll1l1(BaseSheetActivity activity, View view) {
        throw new UnsupportedOperationException("the Stripe payment sheet screen is not rebuilt");
    }
}
