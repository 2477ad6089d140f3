// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentSheetResult, written from
// the app's uses (PaymentResultListener passes it on, PaymentManager compares it with Completed).
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    data class Failed(val error: Throwable) : PaymentSheetResult()
}
