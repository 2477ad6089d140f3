/*
 * Wraps a single level number read from the JSON key level.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class LevelInfo(
    @JsonField("level")
    val level: Int
)
