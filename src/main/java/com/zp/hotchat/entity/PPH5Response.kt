/*
 * Holds the order number, trade number and mweb string that Gson reads from snake_case keys, all
 * optional and defaulting to null.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class PPH5Response(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("trade_no") val tradeNo: String? = null,
    @SerializedName("mweb") val mweb: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPH5Response) return false

        if (orderNo != other.orderNo) return false
        if (tradeNo != other.tradeNo) return false
        if (mweb != other.mweb) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so an instance with all three fields null hashes to 0.
        var result = orderNo?.hashCode() ?: 0
        result = 31 * result + (tradeNo?.hashCode() ?: 0)
        result = 31 * result + (mweb?.hashCode() ?: 0)
        return result
    }
}
