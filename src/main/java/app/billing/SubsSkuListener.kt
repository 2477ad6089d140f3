package app.billing

import com.android.billingclient.api.SkuDetails
import com.zp.hotchat.entity.AppConfigCoinItem
import io.reactivex.SingleEmitter

/**
 * Receives the SKU details of the subscription products and attaches them to the matching coin items.
 * Emits all coin items once no other product type is still pending.
 */
class SubsSkuListener(
    val requestList: ArrayList<String>,
    val emitter: SingleEmitter<Array<AppConfigCoinItem>>,
    val coinStore: VipPurchaseManager,
    val coinItems: ArrayList<AppConfigCoinItem>
) : com.android.billingclient.api.SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(
        billingResult: com.android.billingclient.api.BillingResult,
        skuDetails: MutableList<SkuDetails>?
    ) {
        // response code 0 means OK
        if (billingResult.responseCode == 0 && skuDetails != null) {
            // Every coin item with a matching googleItemId gets these details. Items with no
            // matching SKU keep whatever hasGooglePay value they already had.
            for (item in skuDetails) {
                for (coinItem in coinItems) {
                    if (coinItem.googleItemId == item.lllIlllll1l()) {
                        coinItem.hasGooglePay = true
                        coinItem.skuDetails = item
                    }
                }
            }
        }

        // This runs even when the query failed, so the shared pending list still drains and the
        // last listener to finish emits.
        requestList.remove("subs")
        if (requestList.isEmpty()) {
            val set = coinStore.coinItems
            val coinItems: Array<AppConfigCoinItem> = set.toTypedArray()
            emitter.onSuccess(coinItems)
        }
    }
}
