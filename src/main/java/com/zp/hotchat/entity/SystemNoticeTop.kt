/*
 * Pairs an unread count with the latest notice of one summary group.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class SystemNoticeTop(
    //未读通知数量
    @SerializedName("unread_num")
    var unreadNum: Int = 0,

    @SerializedName("last_notice")
    var systemNotice: SystemNotice? = null
)
