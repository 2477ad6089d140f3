/*
 * Pairs a date string with a duration value read from JSON.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class OnlineDurationItem(
    @JsonField("date")
    val date: String,
    @JsonField("duration")
    val duration: Int
)
