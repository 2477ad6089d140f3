/*
 * Gson-mapped auto-greeting settings: two Int switches that default to 0, and optional greeting
 * strings under the fans_greet and online_greet keys.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

data class AnchorAutoGreetItem(
    @JsonKey("auto_greet")
    val autoGreet: Int = 0,
    @JsonKey("fans_greet")
    val fansGreet: String? = null,
    @JsonKey("online_greet")
    val onlineGreet: String? = null,
    @JsonKey("auto_online")
    val autoOnline: Int = 0
)
