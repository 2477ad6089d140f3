/*
 * Describes one gift that Gson parses from the server's keys. downloadProgress and localPath have
 * no JSON name and default to 0 and null, and they hold this device's download state.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonName

data class GiftItem(
    //id
    @JsonName("gift_id")
    val giftId: Int = 0,
    //名称
    @JsonName("name")
    val name: String? = null,
    //所需金币
    @JsonName("coin")
    val coin: Float = 0F,
    //封面
    @JsonName("cover")
    val cover: String? = null,
    //内容链接
    @JsonName("url")
    val contentUrl: String? = null,
    //左上标记
    @JsonName("corner_left")
    var cornerTL: String? = null,
    //右上标记
    @JsonName("corner_right")
    val cornerTR: String? = null,
    //是否是VIP礼物
    @JsonName("is_vip")
    val needVip: Int = 0,
    //下载进度
    var downloadProgress: Int = 0,
    //本地保存的路径
    var localPath: String? = null
)
