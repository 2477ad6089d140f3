/*
 * Holds a third-party account's open id and account name, both optional.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class ThirdAccount(
    @FieldKey("open_id")
    val openId: String ?= null,
    @FieldKey("account")
    val account: String ?= null,
)
