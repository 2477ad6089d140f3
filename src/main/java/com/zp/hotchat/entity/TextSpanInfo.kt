package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * 支持多种样式
 */
data class TextSpanInfo(
    @FieldKey("content")
    var content: String,
    @FieldKey("text_size")
    var textSize: Int = 14,
    @FieldKey("text_color")
    var textColor: String? = "#FFFFFFFF",
    @FieldKey("link_url")
    var linkUrl: String? = "",
    @FieldKey("text_style")
    var textStyle: String? = ""
)
