/*
 * Holds six optional strings read by Gson from camelCase keys: order and trade numbers plus
 * ephemeralKey, paymentIntent, customer and publishableKey. equals checks all six in turn and
 * stops at the first mismatch, and hashCode folds them in the same order.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class PPStripeResponse(
    @SerializedName("orderNo") val orderNo: String? = null,
    @SerializedName("tradeNo") val tradeNo: String? = null,
    @SerializedName("ephemeralKey") val ephemeralKey: String? = null,
    @SerializedName("paymentIntent") val paymentIntent: String? = null,
    @SerializedName("customer") val customer: String? = null,
    @SerializedName("publishableKey") val publishableKey: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPStripeResponse) return false

        if (orderNo != other.orderNo) return false
        if (tradeNo != other.tradeNo) return false
        if (ephemeralKey != other.ephemeralKey) return false
        if (paymentIntent != other.paymentIntent) return false
        if (customer != other.customer) return false
        if (publishableKey != other.publishableKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding, and null fields add 0. If only publishableKey
        // is set, the earlier steps stay 0 and the result is that string's own hash.
        var result = orderNo?.hashCode() ?: 0
        result = 31 * result + (tradeNo?.hashCode() ?: 0)
        result = 31 * result + (ephemeralKey?.hashCode() ?: 0)
        result = 31 * result + (paymentIntent?.hashCode() ?: 0)
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (publishableKey?.hashCode() ?: 0)
        return result
    }
}
