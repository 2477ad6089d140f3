package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonName

//礼物标签
data class GiftLabel(

    @JsonName("type_id")
    val typeId: Int = 0,

    @JsonName("name")
    val label: String? = ""
)
