/*
 * Gson-mapped record of linked email, Google and Facebook accounts, with flags derived from those
 * fields.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

data class AccountBindInfo(
    @JsonKey("email")
    val email: String? = null,
    @JsonKey("google")
    val google: ThirdAccount? = null,
    @JsonKey("facebook")
    val facebook: ThirdAccount? = null
) {
    /**
     * An empty email string counts as unbound, while the other two flags only check for null.
     */
    val isBindEmail get() = !email.isNullOrEmpty()
    val isFacebookBind get() = facebook != null
    val isGoogleBind get() = google != null
}
