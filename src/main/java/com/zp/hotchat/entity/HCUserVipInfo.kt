/*
 * Carries a VIP flag and end time read from is_vip and ended_at.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class HCUserVipInfo(
    @JsonField("is_vip")
    var isVip: Int,
    @JsonField("ended_at")
    var endedAt: Long
) {

}
