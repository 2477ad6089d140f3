// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentSheetResultCallback,
// written from the app's app/chat/PaymentResultListener, which implements it.
package com.stripe.android.paymentsheet

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
