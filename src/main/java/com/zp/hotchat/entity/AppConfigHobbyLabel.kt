package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A hobby label from the app config (hobby items) or a user's hobbies. isSelected is the
 * label-picker's state; it is not part of the JSON.
 */
data class AppConfigHobbyLabel(
    @JsonKey("label_id", alternate = ["id"]) var labelId: Int = 0,
    @JsonKey("content") var content: String? = null,
    @Transient var isSelected: Boolean = false
)
