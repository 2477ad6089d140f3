/*
 * Describes an ended call: its id, points, duration, the uid that hung up and a hang-up type, read
 * from JSON.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class HungUpInfo(
    @JsonField("call_id")
    val callId: Long,
    @JsonField("call_point")
    val chatPoint: Double,
    @JsonField("duration")
    val duration: Int,
    @JsonField("hang_up_uid")
    val hangupUid: Long,
    @JsonField("hang_up_type")
    val eType: Int
)
