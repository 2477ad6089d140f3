/*
 * Carries a total and an optional OnlineDurationItem array read by Gson from "total" and "list".
 * Its equals, hashCode and toString work on the array's contents instead of its reference.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class OnlineTotalItem(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("list") val details: Array<OnlineDurationItem>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OnlineTotalItem

        if (total != other.total) return false
        if (details != null) {
            if (other.details == null) return false
            if (!details.contentEquals(other.details)) return false
        } else if (other.details != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = total
        // contentHashCode keeps the hash consistent with the contentEquals check. A null array
        // adds 0, so a total of 3 hashes to 93.
        result = 31 * result + (details?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnlineTotalItem(total=$total, details=${details.contentToString()})"
    }
}
