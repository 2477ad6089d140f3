// Stand-in for Stripe Android's com.stripe.android.stripe3ds2.views.InformationZoneView (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/adapter/ClickDispatcher forwards a click to the
// static lllIlllllI1 and app/dispatch/UiTaskRunnable passes a view to the static llllIllllll1 (Stripe
// 3-D Secure lambdas merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no view is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.stripe3ds2.views;

import android.view.View;

public final class InformationZoneView {
    private InformationZoneView() {
    }

    public static void lllIlllllI1(InformationZoneView zoneView, View view) {
        throw new UnsupportedOperationException("the Stripe 3-D Secure challenge is not rebuilt");
    }

    public static void llllIllllll1(View view) {
        throw new UnsupportedOperationException("the Stripe 3-D Secure challenge is not rebuilt");
    }
}
