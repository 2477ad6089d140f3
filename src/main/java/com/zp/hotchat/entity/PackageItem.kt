/*
 * Describes one backpack entry read by Gson (id, type, count and an optional gift), plus
 * lastTalkId, which updateCount uses to keep only the newest count.
 */
package com.zp.hotchat.entity

import app.country.LocalStorage

import com.google.gson.annotations.SerializedName

data class PackageItem(
    @SerializedName("backpack_id") val packId: Long = 0L,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("num") var count: Int = 0,
    @SerializedName("gift") val gift: GiftItem? = null,
    var lastTalkId:Int = 0
) {
    fun updateCount(sTalkId: String, count: Int, callback:(Int,Int)->Unit) {
        LocalStorage.instance().handler.post {
            // numeric part of the talk id, starting at its first digit
            val talkId = sTalkId.dropWhile { it !in '0'..'9' }.toIntOrNull() ?: 0
            // Only a higher talk id replaces count, so after 12 an id of 7 is ignored. The
            // callback still receives the passed count either way.
            if(lastTalkId < talkId) {
                this.count = count
                lastTalkId = talkId
            }
            callback(gift?.giftId ?: 0, count)
        }
    }
}
