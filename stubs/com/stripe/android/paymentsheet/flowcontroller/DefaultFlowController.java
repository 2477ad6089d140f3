// Stand-in for Stripe Android's com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/CallbackDispatcher passes it a payment result
// through onPaymentResult$paymentsheet_release.
// The stand-in PaymentSheet shows no Stripe screens, so no flow controller is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.paymentsheet.flowcontroller;

import com.stripe.android.payments.paymentlauncher.PaymentResult;

public final class DefaultFlowController {
    private DefaultFlowController() {
    }

    public void onPaymentResult$paymentsheet_release(PaymentResult result) {
        throw new UnsupportedOperationException("the Stripe flow controller is not rebuilt");
    }
}
