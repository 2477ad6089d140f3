/*
 * Describes one video call as read by Gson: its coin amount, duration, creation time, points from
 * the call and from gifts, and the other user.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class VideoCallItem(
    @FieldKey("id")
    val id: Long = 0,
    @FieldKey("coin")
    val coin: Double = 0.0,
    @FieldKey("duration")
    val duration: Int,
    @FieldKey("created_at")
    val createAt: Long,
    @FieldKey("call_point")
    val pointFromCall: Double = 0.0,

    @FieldKey("gift_point")
    val pointFromGift: Double = 0.0,
    @FieldKey("to_user")
    val toUser: SimpleUserInfo? = null

) {

}
