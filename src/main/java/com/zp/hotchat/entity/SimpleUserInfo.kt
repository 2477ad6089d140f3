/*
 * Holds a Gson-mapped user profile and derives display text and freshness from it. Through
 * setAStatus, updateTs drives both isTimeOut and the hourly refresh in getAStatus, so reading the
 * status can reset the timestamp.
 */
package com.zp.hotchat.entity

import androidx.camera.lifecycle.Clock
import com.google.gson.annotations.SerializedName
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import java.util.Date
import app.user.SimpleUserCache

data class SimpleUserInfo(
    @SerializedName("user_id") val uid: Long,
    @SerializedName("show_id") var showId: Long?,
    @SerializedName("rc_id") val imUid: String? = "",
    @SerializedName("nickname") var nickname: String?,
    @SerializedName("avatar") var avatar: String?,
    @SerializedName("birthday") var birthday: Long,
    @SerializedName("is_real") var isReal: Int,
    @SerializedName("is_follow") var isFollow: Int,
    @SerializedName("follow_num") var followNum: Int = 0,
    @SerializedName("bg_video") var video: String? = "",
    @SerializedName("bg_cover") var background: String? = "",
    @SerializedName("status") private var status: Int = 0,
    @SerializedName("last_updated") var updateTs: Long = 0L,
    var title: String? = null,

    @SerializedName("sex")
    var sex: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("frame")
    val decoration: String? = ""
) {

    val nicknameAge: String
        get() {
            // Without a nickname, a string resource is shown in place of name and age.
            return if (nickname.isNullOrEmpty()) {
                ChatApplication.instance.resources.getString(R.string.y3)
            } else {
                val nameStr = "$nickname"
                val ts = birthdayTs
                val d = Date(ts)
                // Date.year counts years since 1900, so this is a calendar-year difference; a
                // birthday not yet reached this year still counts.
                val year = Date().year - d.year;
                "$nameStr, $year"
            }
        }

    val birthdayTs: Long
        get() {
            // The stored value is in seconds, so 1 becomes 1000 milliseconds.
            return birthday * 1000
        }

    fun isTimeOut(): Boolean {
        if (!isRealChecked()) {
            // Unverified profiles go stale after one hour (3,600,000 ms), verified ones after five
            // minutes (300,000 ms).
            return Clock.currentTimeMillis() - updateTs > 60 * 60 * 1000
        }
        return Clock.currentTimeMillis() - updateTs > 5 * 60 * 1000
    }

    fun isRealChecked(): Boolean {
        return isReal == 1
    }

    /**
     * Only a negative uid marks an empty placeholder; zero is non-empty.
     */
    fun isEmpty(): Boolean = uid < 0

    fun getAStatus(): Int {
        // Status of unverified users is refreshed after an hour
        if (!isRealChecked() && Clock.currentTimeMillis() - updateTs > 60 * 60 * 1000) {
             // Writing the status also resets updateTs, so the next refresh waits another hour.
             setAStatus(SimpleUserCache.holder.pickLoadLevel())
        }
        return status
    }

    fun setAStatus(status: Int) {
        this.status = status
        updateTs = Clock.currentTimeMillis()
    }

    companion object {
        const val objectName = "simple-user-info"
        const val EMPTY_STATUS = -1
    }

}
