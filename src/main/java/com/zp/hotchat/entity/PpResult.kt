/*
 * Holds a payment result from Gson: orderId comes from "trade_no", systemOrder from "order_no",
 * and status defaults to 0.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class PpResult(
    @SerializedName("trade_no") val orderId: String,
    @SerializedName("order_no") val systemOrder: String,
    @SerializedName("status") val status: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PpResult) return false

        if (orderId != other.orderId) return false
        if (systemOrder != other.systemOrder) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + systemOrder.hashCode()
        // status is an Int, so it is added directly without calling hashCode.
        result = 31 * result + status
        return result
    }
}
