package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

/**
 * id, url and cover have no default values, so every construction must supply them.
 */
data class AttachmentItem(
        @JsonField("id")
        var id: Long,
        @JsonField("url")
        var url: String?,
        @JsonField("cover")
        var cover: String?,
        @JsonField("type")
        var type: Int = 0,
        @JsonField("duration")
        var duration: Long = 0,
        @JsonField("width")
        var width: Int = 0,
        @JsonField("height")
        var height: Int = 0,
        @JsonField("moment_id")
        var did: Long = 0
)
