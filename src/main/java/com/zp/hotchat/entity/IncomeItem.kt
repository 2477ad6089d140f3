/*
 * Pairs a date string with a point amount read from JSON.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class IncomeItem(
    @JsonField("date")
    val date: String,
    @JsonField("point")
    val point: Double
)
