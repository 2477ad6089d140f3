/*
 * Groups the new-user and daily task arrays of one response, overriding equals and hashCode so
 * instances compare by array contents.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class TaskItemResp(
    @SerializedName("new_user_task")
    val newUserTasks: Array<TaskItem>? = null,
    @SerializedName("daily_task")
    val dailyTasks: Array<TaskItem>? = null,
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TaskItemResp

        // A null array matches only null; a non-null one needs equal elements, compared through
        // TaskItem's data-class equals.
        if (newUserTasks != null) {
            if (other.newUserTasks == null) return false
            if (!newUserTasks.contentEquals(other.newUserTasks)) return false
        } else if (other.newUserTasks != null) return false
        if (dailyTasks != null) {
            if (other.dailyTasks == null) return false
            if (!dailyTasks.contentEquals(other.dailyTasks)) return false
        } else if (other.dailyTasks != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31*h1+h2 with null as 0, consistent with equals.
        var result = newUserTasks?.contentHashCode() ?: 0
        result = 31 * result + (dailyTasks?.contentHashCode() ?: 0)
        return result
    }
}
