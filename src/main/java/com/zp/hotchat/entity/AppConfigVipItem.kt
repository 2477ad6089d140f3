/*
 * Holds one VIP purchase option read from JSON by Gson, where each constructor field maps to the
 * snake_case key in its annotation. Two body properties keep billing state that the JSON does not
 * carry, and copy1 keeps that state when the item is duplicated.
 */
package com.zp.hotchat.entity

import com.android.billingclient.api.SkuDetails
import com.google.gson.annotations.SerializedName as JsonField

data class AppConfigVipItem(
    @JsonField("item_id")
    var itemId: Int = 0,
    @JsonField("product_id")
    val googleItemId: String? = "",
    @JsonField("title")
    var name: String? = "",
    @JsonField("day")
    var day: Int = 0,
    @JsonField("price")
    var price: Float = 0.0f,
    @JsonField("show_price")
    var showPrice: String? = "",
    @JsonField("original_price")
    var originalPrice: String? = "",
    @JsonField("unit")
    var unit: String? = "",
    @JsonField("sub_title")
    var subTitle: String? = "",
    @JsonField("desc")
    var desc: String? = "",
    @JsonField("discount")
    var discount: String? = "",
    @JsonField("default")
    var defCheck: Int,
    @JsonField("extra_coin")
    var extraCoin: String? = ""
) {
    /**
     * These properties are declared in the body, so data-class equals, hashCode, toString and copy
     * all ignore them.
     */
    var hasGooglePay: Boolean = false
    var skuDetails: SkuDetails? = null

    /** Copies the item including the billing state that is not part of the data fields. */
    fun copy1(): AppConfigVipItem {
        // Plain copy() takes only constructor fields, so both body fields are set afterwards; the
        // copy shares the same skuDetails reference.
        return copy().also {
            it.hasGooglePay = hasGooglePay
            it.skuDetails = skuDetails
        }
    }
}
