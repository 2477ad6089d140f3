/*
 * Gson-mapped quick-reply option with an id, optional content text and an optional animation url.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

data class AppConfigQuickReply(
    @JsonKey("id") var itemId: Int,
    @JsonKey("content") val content: String? = null,
    @JsonKey("url") var animationUrl: String? = null
)
