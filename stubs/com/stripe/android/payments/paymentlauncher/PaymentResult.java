// Stand-in for Stripe Android's com.stripe.android.payments.paymentlauncher.PaymentResult (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/CallbackDispatcher casts an activity result to it
// for the flow controller.
// The stand-in PaymentSheet shows no Stripe screens, so no result is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.payments.paymentlauncher;

public final class PaymentResult {
    private PaymentResult() {
    }
}
