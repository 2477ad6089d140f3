/*
 * Holds one call record that Gson fills from snake_case JSON keys, and works out the other party
 * from the logged-in user's point of view. getTargetUid compares the current user id with fromUid
 * to pick the peer, and getTargetIMUid builds the peer's IM id by putting the configured prefix
 * and a hyphen before that uid.
 */
package com.zp.hotchat.entity

import app.user.UserManager
import config.AppConfigHolder
import com.google.gson.annotations.SerializedName

data class CallInfo(
    @SerializedName("call_id")
    val callId: Long, // 通话ID

    @SerializedName("from_user_id")
    var fromUid: Long = 0,   // 发起者ID

    @SerializedName("to_user_id")
    var toUid: Long = 0,     // 接听者ID

    @SerializedName("coin")
    var coin: Double = 0.0,  // 余额

    @SerializedName("status")
    var status: Int = 0,     // 状态

    @SerializedName("duration")
    var duration: Int,  // 通话时长

    @SerializedName("hang_up_uid")
    val hangupUid: Long,     // 挂断用户id
    @SerializedName("hang_up_type")
    var eType: Int,     // 挂断类型
    @SerializedName("channel_name")
    var channle: String? = "",    // 频道
    @SerializedName("rtc_token")
    var token: String? = "",    // Rtc Token
    @SerializedName("total_coin")
    var consumeCoin: Double = 0.0,
    @SerializedName("call_point")
    var chatPoint: Double = 0.0,
    @SerializedName("cost_user_id")
    var costUId: Long = 0,
) {

    fun getTargetIMUid(): String {
        // If the config or its prefix is null, the prefix is empty, so a target uid of 42 gives
        // "-42".
        return "${AppConfigHolder.config?.appConfigBase?.imUidPrefix?:""}-${getTargetUid()}"
    }

    // 对方的用户ID：当前用户是发起者时为接听者，否则为发起者
    fun getTargetUid(): Long {
        // If the current uid matches neither side, fromUid is returned; for example, with uid 5,
        // fromUid 5 and toUid 9, the result is 9.
        return if (UserManager.getInstance().uid == fromUid) {
            toUid;
        } else {
            fromUid;
        }
    }

    val isGreet: Boolean
        get() = callId == -2L
}
