/*
 * Holds a total and an optional PackageItem array read by Gson from "total" and "list". It
 * overrides equals, hashCode and toString to work on the array's contents.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class PackageResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("list") val packageItems: Array<PackageItem>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PackageResponse

        if (total != other.total) return false
        if (packageItems != null) {
            if (other.packageItems == null) return false
            // contentEquals compares items with PackageItem's data-class equals, which includes
            // the mutable count and lastTalkId, so updateCount can change this result and the
            // hash.
            if (!packageItems.contentEquals(other.packageItems)) return false
        } else if (other.packageItems != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = total
        result = 31 * result + (packageItems?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PackageResponse(total=$total, packageItems=${packageItems.contentToString()})"
    }
}
