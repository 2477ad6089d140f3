/*
 * Holds withdrawal settings read by Gson, with canWithdraw stored as an Int rather than a Boolean.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class WithdrawConfigItem(
    @FieldKey("can_withdraw")
    val canWithdraw: Int=0,
    @FieldKey("withdraw_point")
    val withdrawPoint: Double=0.0,
    @FieldKey("withdraw_num")
    val withdrawNum: Int=0,
) {

}
