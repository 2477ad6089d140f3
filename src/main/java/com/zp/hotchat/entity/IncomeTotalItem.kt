/*
 * Holds a total together with its per-date income entries, read from the JSON keys total and list.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class IncomeTotalItem(
    @JsonField("total")
    val total: Double = 0.0,
    @JsonField("list")
    val details: Array<IncomeItem>? = null
) {
    /**
     * Two objects are equal when their totals match and their details arrays match element by
     * element; two null arrays count as equal, but one null array does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IncomeTotalItem

        if (total != other.total) return false
        if (details != null) {
            if (other.details == null) return false
            if (!details.contentEquals(other.details)) return false
        } else if (other.details != null) return false

        return true
    }

    /**
     * Combines the hash of total with the content hash of the array, matching how equals compares
     * the array.
     */
    override fun hashCode(): Int {
        var result = total.hashCode()
        result = 31 * result + (details?.contentHashCode() ?: 0)
        return result
    }
}
