/*
 * Bundles the JSON "system" and "myself" summaries; "myself" lands in commentNotice.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class SystemNoticeTopResp(
    @SerializedName("system")
    var systemNotice: SystemNoticeTop? = null,

    @SerializedName("myself")
    var commentNotice: SystemNoticeTop? = null
)
