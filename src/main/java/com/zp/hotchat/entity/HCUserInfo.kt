/*
 * Holds a user profile whose properties carry Gson SerializedName keys, and derives display values
 * from it: an age from a birthday stored in epoch seconds, a distance label, a random cover URL,
 * and VIP, anchor and emptiness flags. toSimple copies part of the profile into a SimpleUserInfo.
 * The companion builds a placeholder instance with uid 0, so isEmpty is true for it. Equality and
 * hashing are written by hand over one matching subset of fields, and the cover array is compared
 * by content.
 */
package com.zp.hotchat.entity

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.google.gson.annotations.SerializedName as JsonKey
import app.country.PrefsStore
import app.user.ViewUrlUtils
import java.util.Arrays
import java.util.Date

/**
 * Fields with defaults can be left out by callers, and empty() passes only the first six
 * constructor arguments by position.
 */
data class HCUserInfo(
    @JsonKey("user_id")
    var uid: Long,
    @JsonKey("show_id")
    private var showId: Long,
    @JsonKey("token")
    var token: String?,
    @JsonKey("rc_id")
    var imUid: String?,
    @JsonKey("rc_token")
    var imToken: String?,
    @JsonKey("hash_id")
    var hashId: String?,
    @JsonKey("email")
    var email: String? = "",
    @JsonKey("nickname")
    var nickname: String? = "",
    @JsonKey("avatar")
    var avatar: String? = "",
    @JsonKey("height")
    var height: Int = 160,
    @JsonKey("follow_num")
    var followNum: Int = 0,
    @JsonKey("gender")
    var sex: Int = 0,
    @JsonKey("birthday")
    var birthday: Long = 0,
    @JsonKey("signature")
    var signature: String? = "",
    @JsonKey("interests")
    var interests: String? = "",
    @JsonKey("country")
    var country: String? = "",
    @JsonKey("job")
    var job: String? = "",
    @JsonKey("coin")
    var coin: Double = 0.0,
    @JsonKey("type")
    var role: Int = 0,
    @JsonKey("online")
    var status: Int = 0,   //Status
    @JsonKey("friend_num")
    val friendsNum: Int = 0,
    @JsonKey("level")
    var level: Int = 1,
    @JsonKey("exp")
    var exp: Long = 0,
    @JsonKey("frame")
    val decoration: String? = "",
    @JsonKey("last_index")
    var iid: Long = 0,
    // is_real是否真人 0:未认证 1:认证成功 2:待审核 3:认证失败
    @JsonKey("is_real")
    var isReal: Int = 0,
    // is_follow是否已关注 0:未关注 1:已关注
    @JsonKey("is_follow")
    var isFollow: Int = 0,
    // moment_num用户动态数量
    @JsonKey("moment_num")
    var dynamicNum: Int = 0,
    // banners用户相册列表
    @JsonKey("banners")
    var banners: Array<AttachmentItem>? = null,
    @JsonKey("audio")
    var audio: AttachmentItem? = null,
    // fans_num:粉丝数
    @JsonKey("fans_num")
    var fansNum: Int = 0,
    // distance与前用户距离(m)
    @JsonKey("distance")
    var distance: Int = 0,
    @JsonKey("video_coin")
    var videoCoin: Int = 0,
    @JsonKey("bg_video")
    var video: String? = "",
    @JsonKey("bg_cover")
    var background: String? = "",
    @JsonKey("labels")
    var labels: Array<String>? = null,
    @JsonKey("hobbies")
    var hobbies: Array<AppConfigHobbyLabel>? = null,
    @JsonKey("top_moments")
    var coverImages: Array<AttachmentItem>? = null,
    @JsonKey("status")
    var workbenchStatus: Int = -1,
    @JsonKey("is_audit")
    var isAudit: Int = 0,
    @JsonKey("point")
    var point: Double = 0.0,
    @JsonKey("vip_info")
    val vipInfo: HCUserVipInfo? = null,
    @JsonKey("order_num")
    val orderNumber: Int = 0,
) {
    // The placeholder values are read through ChatApplication resources, so the companion needs
    // the application to be available when the class is first loaded.
    companion object {
        const val EMPTY_UID = -1L

        val EMPTY_NICKNAME: String = ChatApplication.companion.get().resources.getString(R.string.xa)
        val EMPTY_TOKEN: String = ""
        const val objectName = "user-info"

        /**
         * The sixth positional argument is hashId, so EMPTY_NICKNAME is stored there and nickname
         * keeps its default.
         */
        fun empty() = HCUserInfo(
            0,
            0,
            EMPTY_TOKEN,
            "test-1",
            "RONGCLOUD_TOKEN_PLACEHOLDER@pg7y.cn.rongnav.com;pg7y.cn.rongcfg.com",
            EMPTY_NICKNAME,
        )
    }

    // Gives "name, years", where the years value is the difference between the current Date.year
    // and the birth Date.year. A year field of 95 and a current one of 124 give 29, whatever the
    // month. Unlike age, this has no zero-birthday branch, so a birthday of 0 is measured from the
    // epoch.
    val nicknameAge: String
        get() {
            var n = ""
            if (nickname.isNullOrEmpty()) {
                n = ChatApplication.companion.get().resources.getString(R.string.y3)
            } else {
                val a = nickname.toString()
                val d = Date(birthdayTs)
                val ts =  "" + a + ", " + (Date().year - d.year)
                n = ts
            }
            return n
        }
    // A birthday of 0 counts as unset and yields 18. Otherwise the seconds are scaled to
    // milliseconds before the years are subtracted.
    val age: Int
        get() {
            if (birthday == 0L) return 18
            val d = Date(birthday * 1000)
            return Date().year - d.year
        }

    // A null video is passed to the resolver as an empty string.
    val aVideo: String
        get() {
            return ViewUrlUtils.INSTANCE.resolveVideoUrl(video?:"")
        }

    /**
     * vip user
     */
    val isVip: Boolean
        get() = (vipInfo?.isVip ?: 0) == 1

    /**
     * 随机一个Cover
     */
    fun randomCover(): String {
        // Copies the array to a local so that a concurrent reassignment cannot break the null and
        // size checks. The result is an empty string when there are no covers or when the picked
        // item has a null url.
        val covers = coverImages
        var url = ""
        if (covers?.isNotEmpty() == true) {
            val random = covers.indices.random()
            val item = covers.getOrNull(random)
            item?.run {
                url = item.url ?: ""
            }
        }
        return url
    }

    // birthday is stored in seconds, and Date needs milliseconds.
    val birthdayTs: Long
        get() = birthday * 1000

    // showId as a string, empty when unset
    val openId: String
        get() = if (showId == 0L) "" else showId.toString()

    // Null strings become empty strings here, because SimpleUserInfo takes them without the
    // nullable type.
    fun toSimple(): SimpleUserInfo {
        val v = SimpleUserInfo(
            uid,
            showId,
            imUid ?: "",
            nickname ?: "",
            avatar ?: "",
            birthday,
            isReal,
            isFollow,
            followNum,
            video ?: "",
            background ?: "",
            sex = sex,
            level = level,
            decoration = decoration
        )
        // The status is copied only when it is not -1 and the user has is_real equal to 1. Any
        // other user keeps whatever status SimpleUserInfo sets by default.
        if (status != -1) {
            if (isReal == 1) {
                v.setAStatus(status)
            }
        }
        return v
    }

    // Zero and negative ids both count as empty, so the uid 0 from empty() and EMPTY_UID both
    // qualify.
    val isEmpty: Boolean
        get() = uid <= 0

    /**
     * 是否是主播
     */
    val isAnchor: Boolean
        get() = role == 2

    // distance is in meters. 1234 gives "1.23km", exactly 30000 still gives "30.00km", and 30001
    // gives "> 30km". The format uses the default locale's decimal separator.
    val distanceString: String
        get() = if (distance > 30000) "> 30km" else "%.2fkm".format(distance.toFloat() / 1000)

    // True only when the user has no orders and the stored "pay_opened" flag is set; the flag
    // defaults to false.
    fun hasOffSale(): Boolean {
        return orderNumber == 0 && PrefsStore.instance.getBoolean("pay_opened", false)
    }

    // showId, hashId, height, coin, level, banners, labels, hobbies and several other fields are
    // ignored. Two profiles that differ only in those fields are therefore equal. A generated data
    // class equals would compare arrays by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (HCUserInfo::class.java != other?.javaClass) return false

        other as HCUserInfo

        if (uid != other.uid) return false
        if (token != other.token) return false
        if (imUid != other.imUid) return false
        if (imToken != other.imToken) return false
        if (email != other.email) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (followNum != other.followNum) return false
        if (sex != other.sex) return false
        if (birthday != other.birthday) return false
        if (signature != other.signature) return false
        if (job != other.job) return false
        if (dynamicNum != other.dynamicNum) return false
        if (isReal != other.isReal) return false
        if (coverImages != null) {
            if (other.coverImages == null) return false
            if (!Arrays.equals(coverImages, other.coverImages)) return false
        } else if (other.coverImages != null) return false
        if (fansNum != other.fansNum) return false
        if (distance != other.distance) return false
        if (vipInfo != other.vipInfo) return false

        return true
    }

    // Hashes exactly the fields that equals compares, in the same order, so equal objects get
    // equal hashes. coverImages is hashed by content to match Arrays.equals.
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (imUid?.hashCode() ?: 0)
        result = 31 * result + (imToken?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + followNum
        result = 31 * result + sex
        result = 31 * result + birthday.hashCode()
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (job?.hashCode() ?: 0)
        result = 31 * result + dynamicNum
        result = 31 * result + isReal
        result = 31 * result + (coverImages?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + fansNum
        result = 31 * result + distance
        result = 31 * result + (vipInfo?.hashCode() ?: 0)
        return result
    }
}
