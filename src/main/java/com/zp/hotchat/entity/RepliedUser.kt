/*
 * Maps a replied user's id, avatar and nickname from JSON keys via Gson.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class RepliedUser(
    @SerializedName("user_id") var uid: Long = 0,
    @SerializedName("avatar") var avatar: String? = "",
    @SerializedName("nickname") var nickname: String? = ""
)
