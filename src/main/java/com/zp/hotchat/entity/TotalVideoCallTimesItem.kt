/*
 * Holds a total count and an optional array of per-date video call counts, which Gson reads from
 * the JSON keys "total" and "list".
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class TotalVideoCallTimesItem(
    @FieldKey("total")
    val total: Int=0,
    @FieldKey("list")
    val details: Array<VideoCallTimesItem>? = null

) {

    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TotalVideoCallTimesItem

        if (total != other.total) return false
        if (details != null) {
            // A null array matches only another null array, so null and empty are unequal.
            if (other.details == null) return false
            if (!details.contentEquals(other.details)) return false
        } else if (other.details != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = total
        // For example, a total of 3 with null details hashes to 3, which stays consistent with
        // equals.
        result = 31 * result + (details?.contentHashCode() ?: 0)
        return result
    }
}
