/*
 * Holds one comment or reply on a moment, filled from JSON by Gson through the serialized names.
 * parentId has no serialized name, so Gson matches it by its field name. getBirthdayTs turns the
 * stored birthday into milliseconds and supplies a default when it is unset. The companion builds
 * placeholder rows with id -1 that stand in a list for sub-replies not yet loaded.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CommentInfo(
    @SerializedName("comment_id")
    var id: Long = 0,
    @SerializedName("moment_id")
    var did: Long = 0,
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("user_id")
    var uid: Long = 0,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("nickname")
    var nickname: String? = "",
    @SerializedName("birthday")
    var birthday: Long = 0,
    @SerializedName("gender")
    var sex: Int = 0,
    @SerializedName("level")
    val level: Int = 1,
    @SerializedName("created_at")
    var replyTimestamp: Long = 0,
    @SerializedName("is_favor")
    var isThumbUp: Int = 0,
    @SerializedName("favor_num")
    var thumbUpNum: Int = 0,
    @SerializedName("reply_num")
    var replyNum: Int = 0,
    @SerializedName("replied_user")
    var atUser: RepliedUser? = null,
    var parentId: Long = 0,
) {
    // Without a birthday, falls back to a date 18 years before now.
    fun getBirthdayTs(): Long {
        // birthday is held in seconds, so it is scaled to milliseconds; for example, 1,000 becomes
        // 1,000,000.
        var birthdayTs = birthday * 1000
        // Only an exact zero triggers the fallback; negative values are returned as scaled.
        if (birthdayTs == 0L) {
            Date().apply {
                // The deprecated Date.year setter moves the current moment back 18 calendar years
                // and keeps its month, day and time.
                year -= 18
            }.let {
                birthdayTs = it.time
            }
        }
        return birthdayTs
    }

    override fun toString(): String {
        return "CommentInfo(id=$id, did=$did, content=$content, uid=$uid, avatar=$avatar, nickname=$nickname, birthday=$birthday, sex=$sex, level=$level, replyTimestamp=$replyTimestamp, isThumbUp=$isThumbUp, thumbUpNum=$thumbUpNum, replyNum=$replyNum, atUser=$atUser, parentId=$parentId)"
    }

    companion object {
        const val objectName = "replay"

        // Placeholder entry (id -1) standing for the sub-replies still to load under a parent.
        fun getSubLoading(parentId: Long, replyNum: Int): CommentInfo {
            // Every other field keeps its default, so content is empty and uid is 0.
            return CommentInfo(
                id = -1,
                parentId = parentId,
                replyNum = replyNum
            )
        }
    }
}
