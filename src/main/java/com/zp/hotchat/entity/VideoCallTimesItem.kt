package com.zp.hotchat.entity

import serialization.FieldKey

/**
 * Without arguments, date is null and times is 0.
 */
data class VideoCallTimesItem(
    @FieldKey("date")
    val date: String ?= null,
    @FieldKey("num")
    val times: Int=0
) {

}
