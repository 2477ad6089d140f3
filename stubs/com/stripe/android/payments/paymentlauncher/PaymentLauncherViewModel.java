// Stand-in for Stripe Android's com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/CallbackDispatcher passes it a payment flow
// result through onPaymentFlowResult$payments_core_release.
// The stand-in PaymentSheet shows no Stripe screens, so no view model is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.payments.paymentlauncher;

import com.stripe.android.payments.PaymentFlowResult;

public final class PaymentLauncherViewModel {
    private PaymentLauncherViewModel() {
    }

    public void onPaymentFlowResult$payments_core_release(PaymentFlowResult.Unvalidated result) {
        throw new UnsupportedOperationException("the Stripe payment launcher is not rebuilt");
    }
}
