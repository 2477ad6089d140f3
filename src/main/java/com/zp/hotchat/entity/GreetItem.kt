/*
 * Holds one greeting message that Gson reads from the JSON keys named in the annotations, plus
 * fields that are filled in outside the constructor.
 */
package com.zp.hotchat.entity

import android.net.Uri

import com.google.gson.annotations.SerializedName as JsonField

data class GreetItem(
    @JsonField("id")
    var id: Long,
    @JsonField("sort")
    var sort: Int,
    @JsonField("interval")
    var sendInterval: Int,
    @JsonField("type")
    var msgType: Int,
    @JsonField("content")
    var content: String? = "",
    @JsonField("cover")
    var image: String? = "",
    @JsonField("url")
    var url: String? = "",
    @JsonField("duration")
    val duration: Long = 0,
    @JsonField("coin")
    var coin: Int
) {
    /**
     * Properties declared in the body stay out of the data-class equals, hashCode, copy and
     * toString, so two items differing only here compare equal.
     */
    var localPath: Uri? = null
    var planId: Long = 0
    var sendTime: Long = 0
    var userInfo: SimpleUserInfo? = null
    var fromImId: String = ""
}
