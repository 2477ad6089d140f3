/*
 * Pairs a scene code with a user id, both parsed from JSON by Gson.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class StrategyItem(
    @SerializedName("scene") val scene: Int = 0,
    @SerializedName("user_id") val uid: Long = 0
)
