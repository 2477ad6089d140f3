/*
 * Holds one user's workbench statistics as Gson reads them from the JSON keys named in each
 * annotation, and adds derived values for showing the name with an age.
 */
package com.zp.hotchat.entity

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WorkbenchItem(
	@SerializedName("user_id")
	val uid: Long = 0,

	@SerializedName("nickname")
	val nickname: String? = null,

	@SerializedName("avatar")
	val avatar: String? = null,

	@SerializedName("birthday")
	val birthday: Long = 0,    //生日

	@SerializedName("state")
	var state: Int = 0,

	@SerializedName("online_duration")
	val onlineDuration: Int = 0,    //在线时长

	@SerializedName("video_call_num")
	val videoCallNum: Int = 0,    //通话次数

	@SerializedName("income")
	val point: Double = 0.0,    //收益

	@SerializedName("withdraw")
	val withdrawConfig: WithdrawConfigItem? = null
) {
    /**
     * Uses a string resource when the nickname is null or empty; otherwise the age is the current
     * calendar year minus the birth year (via birthdayTs), so a 1990 birthday read in 2024 shows
     * 34 whatever the month.
     */
    val nicknameAge: String get() = if (nickname.isNullOrEmpty()) ChatApplication.appContext().resources.getString(R.string.y3) else "$nickname, ${(Date().year - Date(birthdayTs).year)}"

    // birthday is in seconds
    val birthdayTs: Long get() = birthday * 1000
}
