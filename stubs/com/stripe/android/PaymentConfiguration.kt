// Stand-in for Stripe Android's com.stripe.android.PaymentConfiguration (the Stripe SDK is not
// served), written from the app's call PaymentConfiguration.init(context, publishableKey): it keeps
// the publishable key for the stand-in PaymentSheet, which refuses to present without one.
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String) {
    companion object {
        @Volatile
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            require(publishableKey.isNotBlank()) { "Invalid Publishable Key" }
            instance = PaymentConfiguration(publishableKey)
        }

        /** The configuration set by init, or null before init. */
        @JvmStatic
        internal fun current(): PaymentConfiguration? = instance
    }
}
