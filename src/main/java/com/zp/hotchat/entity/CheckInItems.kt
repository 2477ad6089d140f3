/*
 * Wraps today's check-in flag and the list of entries. equals and hashCode compare the items array
 * by content, so equality depends on each CheckInItem's own equals rather than on array identity.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class CheckInItems (
    @SerializedName("today_done")
    var isChecked:Int = 0,
    @SerializedName("list")
    val items:Array<CheckInItem>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CheckInItems
        if (isChecked != other.isChecked) return false
        // A null list equals only another null list, and a null list never equals an empty array.
        if (items != null) {
            if (other.items == null) return false
            if (!items.contentEquals(other.items)) return false
        } else if (other.items != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isChecked
        result = 31 * result + (items?.contentHashCode() ?: 0)
        return result
    }
}
