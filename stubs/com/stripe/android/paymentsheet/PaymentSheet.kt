// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentSheet (the Stripe SDK is
// not served), written from the app's calls: new PaymentSheet(activity, callback) in
// BaseChatActivity, PaymentSheet.Configuration(name, customer = ..., allowsDelayedPaymentMethods = ...),
// PaymentSheet.CustomerConfiguration(id, ephemeralKeySecret) and presentWithPaymentIntent in
// PaymentManager.
//
// No payment sheet is shown and no payment is taken: presenting reports PaymentSheetResult.Canceled
// (unpaid) to the callback on the main thread, as the real sheet does when the user closes it.
// Only a test's own call can make the next presentation report something else, through nextResult.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentConfiguration

class PaymentSheet(
    private val activity: ComponentActivity,
    private val callback: PaymentSheetResultCallback
) {
    class Configuration @JvmOverloads constructor(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val allowsDelayedPaymentMethods: Boolean = false
    )

    data class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String
    )

    @JvmOverloads
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        checkNotNull(PaymentConfiguration.current()) {
            "PaymentConfiguration was not initialized. Call PaymentConfiguration.init()."
        }
        require(paymentIntentClientSecret.isNotBlank()) { "The PaymentIntent client secret cannot be blank." }
        val result = nextResult ?: PaymentSheetResult.Canceled
        nextResult = null
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    companion object {
        /**
         * The result the next presentation reports instead of Canceled; it is used once. Only
         * tests set it.
         */
        @JvmStatic
        @Volatile
        var nextResult: PaymentSheetResult? = null
    }
}
