/*
 * Gson fills these fields from JSON keys; every parameter has a default, so an absent key keeps
 * it, e.g. talkId empty.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class GiftSentResponse(
    @SerializedName("backpack_num")
    val packageNum:Int=0,
    @SerializedName("user_coin")
    val leftCoin:Double =0.0,
    @SerializedName("talk_id")
    val talkId:String? ="",
    @SerializedName("user_exp")
    val userExp:Long =0L,
    @SerializedName("user_level")
    val userLevel:Int =0
)
