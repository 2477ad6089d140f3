/*
 * Holds one recharge record mapped by Gson from snake_case JSON keys; every parameter has a
 * default, so absent keys keep zero or null.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class RechargeItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("order_type")
    val orderType: Int = 0,
    @SerializedName("pay_type")
    val payType: Int = 0,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("item_title")
    val itemTitle: String? = null,
    @SerializedName("item_value")
    val itemValue: Int = 0,
    @SerializedName("created_at")
    val createAt: Long = 0L
)
