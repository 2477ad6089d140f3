/*
 * Groups one user's greeting items under a plan, read from the JSON keys id, user and strategy.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class GreetsPlan constructor(
    @JsonField("id")
    val id: Long = 0,
    @JsonField("user")
    val userInfo: SimpleUserInfo? = null,
    @JsonField("strategy")
    val GreetItems: Array<GreetItem>? = null
) {
    // id is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GreetsPlan

        // Plans are compared by user and by the contents of the item array, because data-class
        // equality would only compare array references.
        if (userInfo != other.userInfo) return false
        // If both arrays are null the plans count as equal, but a null array never equals a
        // non-null one.
        if (GreetItems != null) {
            if (other.GreetItems == null) return false
            if (!GreetItems.contentEquals(other.GreetItems)) return false
        } else if (other.GreetItems != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, leaving out id and hashing the array by its
        // contents.
        var result = userInfo?.hashCode() ?: 0
        result = 31 * result + (GreetItems?.contentHashCode() ?: 0)
        return result
    }
}
