package app.billing

import com.android.billingclient.api.SkuDetails
import com.zp.hotchat.entity.AppConfigCoinItem
import io.reactivex.SingleEmitter

/**
 * Receives the SKU details of the in-app products and attaches them to the matching coin items.
 * Emits all coin items once no other product type is still pending.
 */
class InappSkuListener(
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
            // One SKU can mark several coin items that share a googleItemId. Items that match no
            // SKU are left untouched.
            for (item in skuDetails) {
                for (coinItem in coinItems) {
                    if (coinItem.googleItemId == item.lllIlllll1l()) {
                        coinItem.hasGooglePay = true
                        coinItem.skuDetails = item
                    }
                }
            }
        }

        // This is cleared on failure too. Whichever of the subs and inapp listeners removes the
        // last pending type emits the full set.
        requestList.remove("inapp")
        if (requestList.isEmpty()) {
            val set = coinStore.coinItems
            val coinItems: Array<AppConfigCoinItem> = set.toTypedArray()
            emitter.onSuccess(coinItems)
        }
    }
}
