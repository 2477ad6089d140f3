/*
 * Holds one notice decoded by Gson; each @SerializedName maps a property to its JSON key, and
 * simpleUser and sourceComment nest other entities.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and JSON keys that are
 * absent keep these defaults.
 */
data class SystemNotice(
    //通知id
    @SerializedName("notice_id")
    var nid: Long = 0,
    //通知类型
    @SerializedName("type")
    var type: Int = 0,
    //通知关联的用户
    @SerializedName("from_user")
    var simpleUser: SimpleUserInfo? = null,
    //通知主体文本
    @SerializedName("content")
    var content: String? = "",
    //阅读时间
    @SerializedName("read_at")
    var readAt: Long = 0,
    //通知创建时间
    @SerializedName("created_at")
    var createAt: Long = 1,
    //关联的评论
    @SerializedName("comment")
    var sourceComment: CommentInfo? = null,

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("format")
    var format: Int = 0
)
