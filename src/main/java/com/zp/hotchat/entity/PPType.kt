package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A payment method from the app config's pp_types. ppType 1 is Google Pay and 4 the in-app
 * card payment; the others open ppAction (a web page, sent with ppReferer) in PPThirdXPopup.
 * The pages overwrite icon, name and action of type 1 locally.
 */
data class PPType(
    @JsonKey("pp_type") var ppType: Int = 0,
    @JsonKey("pp_icon") var ppIcon: String? = null,
    @JsonKey("pp_name") var ppName: String? = null,
    @JsonKey("pp_action") var ppAction: String? = null,
    @JsonKey("pp_referer") var ppReferer: String? = null
)
