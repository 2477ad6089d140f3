/*
 * Gson-mapped array of PPType entries plus a default_pp Int, written as a plain class so equals
 * and hashCode can compare array contents.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

class AppConfigPP(
    @JsonKey("pp_types") var ppTypes: Array<PPType>? = null,
    @JsonKey("default_pp") var defaultPP: Int = 0
) {

    /**
     * Compares the arrays element by element with contentEquals, because an array's own equals
     * only checks identity; two null arrays count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppConfigPP

        if (ppTypes != null) {
            if (other.ppTypes == null) return false
            if (!ppTypes.contentEquals(other.ppTypes)) return false
        } else if (other.ppTypes != null) return false
        if (defaultPP != other.defaultPP) return false

        return true
    }

    /**
     * Uses contentHashCode so arrays with equal contents hash alike, matching equals; a null array
     * hashes as 0.
     */
    override fun hashCode(): Int {
        var result = ppTypes?.contentHashCode() ?: 0
        result = 31 * result + defaultPP
        return result
    }
}
