/*
 * Describes a purchasable coin package parsed by Gson, plus two body properties for Google Play
 * billing state that are set apart from the parsed fields.
 */
package com.zp.hotchat.entity

import com.android.billingclient.api.SkuDetails

import com.google.gson.annotations.SerializedName as JsonKey

data class AppConfigCoinItem(
    @JsonKey("item_id") var itemId: Int,
    @JsonKey("product_id") val googleItemId: String? = null,
    @JsonKey("title") var name: String? = null,
    @JsonKey("value") var coin: Int,
    @JsonKey("price") var price: Float,
    @JsonKey("show_price") var showPrice: String? = null,
    @JsonKey("desc") var desc: String? = null,
    @JsonKey("discount") var discount: String? = null,
    @JsonKey("default") var defCheck: Int
) {
    //google pay相关信息
    var hasGooglePay = false
    /**
     * Body properties sit outside the primary constructor, so the generated copy, equals and
     * hashCode ignore hasGooglePay and skuDetails.
     */
    var skuDetails: SkuDetails? = null

    /**
     * Copies the parsed fields with copy(), then carries over both billing properties, which plain
     * copy() would reset to false and null.
     */
    fun copy1() = copy().apply {
        hasGooglePay = this@AppConfigCoinItem.hasGooglePay
        skuDetails = this@AppConfigCoinItem.skuDetails
    }
}
