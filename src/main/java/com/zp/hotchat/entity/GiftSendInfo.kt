package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson keeps these values for keys missing from JSON.
 */
data class GiftSendInfo(
    @SerializedName("gift_id")
    val giftId:Int=0,
    @SerializedName("name")
    val name:String? = null,
    @SerializedName("coin")
    val coin:Float =0.0f,
    @SerializedName("cover")
    val cover:String? =null,
    @SerializedName("url")
    val contentUrl:String? =null,
    @SerializedName("count")
    val count:Int =0
)
