/*
 * Describes one task for Gson decoding; "done" and "receive" arrive as Int flags rather than
 * Booleans.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

/**
 * Only isReceive is a var, so it alone can change after decoding; all other fields stay as
 * decoded.
 */
data class TaskItem(
    @SerializedName("task_id")
    val id: Long = 0,

    @SerializedName("category")
    val typeId: Int = 0,

    @SerializedName("title")
    val taskTitle: String? = "",

    @SerializedName("reward")
    val reward: String? = "",

    @SerializedName("icon")
    val taskIcon: String? = "",

    @SerializedName("exp")
    val experience: Long = 0,

    @SerializedName("coin")
    val coin: Double = 0.0,

    @SerializedName("action")
    val action: String? = "",

    @SerializedName("done")
    val isDone: Int = 0,

    @SerializedName("receive")
    var isReceive: Int = 0,
)
