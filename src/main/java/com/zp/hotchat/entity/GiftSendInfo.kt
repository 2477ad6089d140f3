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
) {
    // Kotlin's default-arguments form as the Java callers write it: a set bit (1 shl index) of mask
    // takes that parameter's default; marker is not used.
    constructor(giftId: Int, name: String?, coin: Float, cover: String?, contentUrl: String?, count: Int, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) 0 else giftId,
        if (mask and 2 != 0) null else name,
        if (mask and 4 != 0) 0.0f else coin,
        if (mask and 8 != 0) null else cover,
        if (mask and 16 != 0) null else contentUrl,
        if (mask and 32 != 0) 0 else count
    )
}
