/*
 * Holds one withdrawal record read by Gson: record date, point amount, integer status and creation
 * time.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class WithdrawItem(
    @FieldKey("record_date")
    val recordDate: String ?= "",
    @FieldKey("point")
    val point: Double=0.0,
    @FieldKey("status")
    val status: Int=0,
    @FieldKey("created_at")
    val createAt: Long=0,
) {

}
