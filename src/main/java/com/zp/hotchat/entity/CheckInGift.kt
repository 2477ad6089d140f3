/*
 * Holds one gift inside a check-in reward, which Gson maps from the gift_id, name, cover and num
 * keys.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class CheckInGift (
    @SerializedName("gift_id")
    val goodId:Int,  // id
    @SerializedName("name")
    val title:String? = "",  // 标题
    @SerializedName("cover")
    val icon:String? = "",   // 图标
    @SerializedName("num")
    val number:Int  // 数量
)
