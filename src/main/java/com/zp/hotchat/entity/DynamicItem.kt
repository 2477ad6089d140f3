/*
 * Holds one moment entry that Gson decodes from JSON keys such as moment_id and atts, and builds a
 * cache key for it. Kotlin data classes compare arrays by reference, so equals and hashCode are
 * written by hand to match entries whose arrays have the same contents. Both use the same set of
 * fields, so equal items always hash alike.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonName

data class DynamicItem(

    @JsonName("moment_id")
    var did: Long,

    //用户信息
    @JsonName("user")
    var userInfo: SimpleUserInfo?,

    @JsonName("type")
    var mediaType:Int,

    @JsonName("area")
    var location:String?,

    @JsonName("content")
    var content:String?,

    @JsonName("comment_num")
    var commentNum: Int,

    @JsonName("favor_num")
    var thumbUpNum: Int,

    @JsonName("is_favor")
    var isThumbUp: Int,

    @JsonName("is_vip")
    var forVip: Int,

    @JsonName("favor_users")
    var thumbUpUsers: Array<SimpleUserInfo>?,

    @JsonName("atts")
    var attachments: Array<AttachmentItem>?,

    @JsonName("created_at")
    var createAt: Long

) {
    // Arrays are compared by content; forVip and createAt take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a null or any other type returns false before the cast
        // below.
        if (DynamicItem::class.java != other?.javaClass) return false

        other as DynamicItem

        if (did != other.did) return false
        if (userInfo != other.userInfo) return false
        if (mediaType != other.mediaType) return false
        if (location != other.location) return false
        if (content != other.content) return false
        if (commentNum != other.commentNum) return false
        if (thumbUpNum != other.thumbUpNum) return false
        if (isThumbUp != other.isThumbUp) return false
        // contentEquals counts two null arrays as equal, and a null array against a non-null one
        // as unequal.
        if (!thumbUpUsers.contentEquals(other.thumbUpUsers)) return false
        if (!attachments.contentEquals(other.attachments)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + mediaType
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + commentNum
        result = 31 * result + thumbUpNum
        result = 31 * result + isThumbUp
        // contentHashCode gives 0 for a null array, which matches the null handling in equals.
        result = 31 * result + thumbUpUsers.contentHashCode()
        result = 31 * result + attachments.contentHashCode()
        return result
    }

    companion object {
        const val objectName = "dynamicItem"

        /**
         * Joins the prefix and the id with an underscore, so mid 42 gives dynamicItem_42.
         */
        fun getCacheName(mid: Long) : String {
            return "${objectName}_$mid"
        }
    }
}
