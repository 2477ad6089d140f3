/*
 * Pairs a date string with a call count read from the key "num".
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class VideoCallTimesItem(
    @FieldKey("date")
    val date: String ?= null,
    @FieldKey("num")
    val times: Int=0
) {

}
