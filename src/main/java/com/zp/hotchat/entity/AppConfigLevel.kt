/*
 * Gson-mapped level entry: level number, exp value, name, icon and background strings, defaulting
 * to 0 and empty strings.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

data class AppConfigLevel(
    @JsonKey("level") val level : Int = 0,
    @JsonKey("name") val name : String? = "",
    @JsonKey("exp") val exp : Long = 0,
    @JsonKey("icon") val icon : String? = "",
    @JsonKey("bg_img") val background : String? = ""
)
