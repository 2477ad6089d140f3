/*
 * Gson maps the JSON "chat" and "call" arrays into two nullable GiftLabel arrays, and equals and
 * hashCode are rewritten so that instances with equal array contents match.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class GiftTypes (
    @SerializedName("chat")
    val chatGiftTypes:Array<GiftLabel>? =null,
    @SerializedName("call")
    val callGiftTypes:Array<GiftLabel>? =null
        ) {

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GiftTypes

        // Null equals only null; a non-null array must match the other element by element, in the
        // same order.
        if (chatGiftTypes != null) {
            if (other.chatGiftTypes == null) return false
            if (!chatGiftTypes.contentEquals(other.chatGiftTypes)) return false
        } else if (other.chatGiftTypes != null) return false
        if (callGiftTypes != null) {
            if (other.callGiftTypes == null) return false
            if (!callGiftTypes.contentEquals(other.callGiftTypes)) return false
        } else if (other.callGiftTypes != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array counts as 0, in line with equals, so equal objects hash alike.
        var result = chatGiftTypes?.contentHashCode() ?: 0
        result = 31 * result + (callGiftTypes?.contentHashCode() ?: 0)
        return result
    }
}
