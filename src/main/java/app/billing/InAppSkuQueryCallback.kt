/*
 * Handles the billing library's reply to the in-app SKU query. On an OK response, each returned
 * SkuDetails is attached to every item whose googleItemId equals its sku, and that item's
 * hasGooglePay is set. The callback then removes "inapp" from the request list it shares with the
 * subscription query, and completes the Single only when that list is empty.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zp.hotchat.entity.AppConfigVipItem
import io.reactivex.SingleEmitter

class InAppSkuQueryCallback(list: ArrayList<String>, emitter: SingleEmitter<Array<AppConfigVipItem>>, owner: VipPurchaseManager, itemes: ArrayList<AppConfigVipItem>) : SkuDetailsResponseListener {

    private val requestList = list
    private val emitter = emitter
    private val owner = owner
    private val items = itemes

    override fun onSkuDetailsResponse(result: BillingResult, list: MutableList<SkuDetails>?) {
        list?.apply {
            // Code 0 is the billing library's OK code. On any other code or a null list no item is
            // marked, but "inapp" is still removed, so the Single can still complete.
            if (result.responseCode == 0) {
                this.forEach {skuDetails ->
                    items.forEach {
                        if (it.googleItemId == skuDetails.sku) {
                            it.hasGooglePay = true
                            it.skuDetails = skuDetails
                        }
                    }
                }
            }
        }
        requestList.remove("inapp")
        if (requestList.isEmpty()) {
            // The emitted array holds the owner's vipItems, not the items list passed to this
            // callback.
            emitter.onSuccess(owner.vipItems.toTypedArray())
        }
    }
}
