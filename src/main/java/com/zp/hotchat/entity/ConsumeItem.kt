/*
 * Holds one Gson-mapped coin consumption record. getConsumeType turns the numeric sub_type into a
 * label string from the app resources.
 */
package com.zp.hotchat.entity

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication

data class ConsumeItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("coin")
    val coin: Double = 0.0,
    @SerializedName("created_at")
    val createAt: Long = 0,
    @SerializedName("sub_type")
    val consumeType: Int = 0,
    @SerializedName("sign")
    var sign: String? = null,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("to_user")
    val toUser: SimpleUserInfo? = null
) {
    fun getConsumeType(context: Context?): String {
        // Only 2 and 3 have their own strings; the default 0 and any other code fall to
        // R.string.zm.
        val resId = when(consumeType) {
            2 -> R.string.w0
            3 -> R.string.z2
            else -> R.string.zm
        }
        // A null context falls back to the application context, so callers without one still get
        // the label.
        return (context?: ChatApplication.appContext()).resources.getString(resId)
    }
}
