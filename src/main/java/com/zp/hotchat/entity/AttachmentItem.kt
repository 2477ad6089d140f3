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
) {
    // Kotlin's default-arguments form as the Java callers write it: a set bit (1 shl index) of mask
    // takes that parameter's default (0); marker is not used.
    constructor(id: Long, url: String?, cover: String?, type: Int, duration: Long, width: Int, height: Int, did: Long, mask: Int, marker: Any?) : this(
        id, url, cover,
        if (mask and 8 != 0) 0 else type,
        if (mask and 16 != 0) 0L else duration,
        if (mask and 32 != 0) 0 else width,
        if (mask and 64 != 0) 0 else height,
        if (mask and 128 != 0) 0L else did
    )
}
