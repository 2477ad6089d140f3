/*
 * Gson maps JSON into received and sent counts, two type totals and an array of GiftWallItem. The
 * two totals have no defaults, so there is no no-argument constructor; Gson then builds instances
 * without running it, and missing keys stay 0 or null.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class GiftWall(
    @SerializedName("receive_num")
    val receiveNum:Int=0,
    @SerializedName("send_num")
    val sendNum:Int =0,
    @SerializedName("all_gift_num")
    val giftTypeNum:Int,
    @SerializedName("lighting_num")
    val lightingGiftTypeNum:Int,
    @SerializedName("gift_wall")
    var wallItems:Array<GiftWallItem>? =null
    ) {

    // Only receiveNum, sendNum and the content of wallItems take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GiftWall

        // giftTypeNum and lightingGiftTypeNum are never compared, so walls differing only in those
        // totals are equal.
        if (receiveNum != other.receiveNum) return false
        if (sendNum != other.sendNum) return false
        val wallItems = this.wallItems
        val otherWallItems = other.wallItems
        if (wallItems != null) {
            if (otherWallItems == null) return false
            if (!wallItems.contentEquals(otherWallItems)) return false
        } else if (otherWallItems != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same three fields as equals, so equal walls share a hash.
        var result = receiveNum
        result = 31 * result + sendNum
        result = 31 * result + (wallItems?.contentHashCode() ?: 0)
        return result
    }
}
