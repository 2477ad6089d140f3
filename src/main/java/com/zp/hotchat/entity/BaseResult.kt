/*
 * Generic Gson response envelope: a code, a message read from either "msg" or "message", a
 * timestamp, an optional strategy and a typed payload.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonField

data class BaseResult<T>(
        @JsonField("code")
        var code: Int,
        @JsonField("msg", alternate = ["message"])
        var msg: String? = "",
        @JsonField("timestamp")
        var sec: Long = 0,
        @JsonField("strategy")
        var stratgy: StrategyItem? = null,
        @JsonField("data")
        var data: T? = null
)
