/*
 * Gson maps the JSON gift_id, name, cover and num into this; absent keys keep their defaults.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class GiftWallItem(
    @SerializedName("gift_id")
    val giftId:Int=0,
    @SerializedName("name")
    val name:String? ="",
    @SerializedName("cover")
    val cover:String? ="",
    @SerializedName("num")
    val num:Int =0
    )
