/*
 * Singleton behind the VIP and coin purchase screens. It reloads both item lists from the app
 * config before each request, and returns them either at once or through a Single subscribed on
 * the LocalStorage handler's looper. A purchase starts in registerVipSku or registerCoinSku, which
 * records the sku, logs an add-to-cart event and launches the billing flow. Purchases reported by
 * the billing helper reach dispatchItem, which verifies them with the server, then settles them
 * and tells PayListenerHub listeners of success, or of failure through notifyResult. The
 * pendingSaleOff flag links checkFirstPayment to reportSaleOff.
 */
package app.billing

import android.os.Bundle
import android.os.Looper
import app.account.ApiBase
import app.account.ChatApi
import app.callbacks.ActionRunnable2 as CallbackActionRunnable2
import app.chat.popup.BillingManager
import config.AppConfigHolder
import app.country.LocalStorage
import app.country.PrefsStore
import app.dispatch.ChatTask
import app.dispatch.MultiTaskHandler
import app.net.ApiResultSubscriber
import app.session.EventLogger
import app.session.RxExceptions
import app.user.UserManager
import app.util.CryptoUtils
import app.util.ToastHelper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.facebook.appevents.AppEventsLogger
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AppConfigCoinItem
import com.zp.hotchat.entity.AppConfigVipItem
import com.zp.hotchat.entity.PpResult
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Currency

class VipPurchaseManager : PayListenerHub(), BillingManager.BillingListener {

    /**
     * Set by checkFirstPayment and cleared by reportSaleOff, so each arming yields at most one
     * sale-off event.
     */
    var pendingSaleOff = false
    /**
     * Cached result of userInfo.hasOffSale(); refreshOffSale compares against it so that it acts
     * only on a change.
     */
    var hasOffSale = false
    var closed = false

    companion object {
        private var instance: VipPurchaseManager? = null

        @Synchronized
        fun getInstance(): VipPurchaseManager {
            if (instance == null) {
                instance = VipPurchaseManager()
            }
            return instance!!
        }
    }

    // sku -> SkuDetails
    val skuDetailsMap: MutableMap<String, SkuDetails> = LinkedHashMap()

    /**
     * Cleared and refilled by loadItems. The SKU query callbacks complete with this list as an
     * array.
     */
    val vipItems: ArrayList<AppConfigVipItem> = ArrayList<AppConfigVipItem>()

    val coinItems: ArrayList<AppConfigCoinItem> = ArrayList<AppConfigCoinItem>()

    // sku -> item id
    @JvmField val skuToItemId: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Created once, with this manager passed as its BillingListener, so onReady,
     * onPurchasesLoaded, onConsumed and onError are delivered here.
     */
    val billingHelper: BillingManager = BillingManager(ChatApplication.instance, this)

    /**
     * Example: cached false, user now true, force false: the cache becomes true and the runnable
     * is posted; a second call with no change posts nothing.
     */
    fun refreshOffSale(force: Boolean) {
        val hasSale: Boolean = UserManager.getInstance().userInfo.hasOffSale()
        if (hasSale != hasOffSale || force) {
            this.hasOffSale = hasSale
            LocalStorage.getInstance().handler.post(androidx.activity.lllIlllll1l_2(this, 14))
        }
    }

    /** The items on sale are the app config's; they are read again before each list is shown. */
    private fun loadItems() {
        // With no app config both lists keep their old contents. A config with a null list leaves
        // that list empty after its clear.
        AppConfigHolder.config?.let { config ->
            vipItems.clear()
            config.vipItems?.let { vipItems.addAll(it) }
            coinItems.clear()
            config.coinItems?.let { coinItems.addAll(it) }
        }
    }

    fun observeVipItems(isLockable: Boolean): Single<Array<AppConfigVipItem>> {
        loadItems()
        // When isLockable is false, the caller gets a snapshot array of the current items at once.
        // Otherwise the create block runs on the LocalStorage handler's looper.
        return if (isLockable) {
            Single.create<Array<AppConfigVipItem>>(ChatTask(this, 9) as SingleOnSubscribe<Array<AppConfigVipItem>>)
                .subscribeOn(AndroidSchedulers.from(LocalStorage.getInstance().handler.looper))
        } else {
            Single.just<Array<AppConfigVipItem>>(vipItems.toTypedArray())
        }
    }

    fun observeCoinItems(isLockable: Boolean): Single<Array<AppConfigCoinItem>> {
        loadItems()
        return if (isLockable) {
            Single.create<Array<AppConfigCoinItem>>(MultiTaskHandler(this, 10) as SingleOnSubscribe<Array<AppConfigCoinItem>>)
                .subscribeOn(AndroidSchedulers.from(LocalStorage.getInstance().handler.looper))
        } else {
            Single.just<Array<AppConfigCoinItem>>(coinItems.toTypedArray())
        }
    }

    /**
     * Currency.getInstance throws for a null or unknown ISO 4217 code, so currency must be a valid
     * code.
     */
    fun logPurchase(amount: Double, currency: String?) {
        val logger: AppEventsLogger = AppEventsLogger.newLogger(
            ChatApplication.instance.currentActivity
        )
        logger.logPurchase(
            BigDecimal(amount),
            Currency.getInstance(currency)
        )
    }

    /**
     * Only an item whose SKU query found details can be bought. Otherwise this returns false with
     * no side effect; on true the sku was recorded and the flow launched.
     */
    fun registerVipSku(item: AppConfigVipItem): Boolean {
        if (item.hasGooglePay && item.skuDetails != null) {
            val skuDetails = item.skuDetails!!
            skuToItemId[skuDetails.sku] = item.itemId
            registerSku(item.itemId, skuDetails)
            return true
        }
        return false
    }

    fun registerCoinSku(item: AppConfigCoinItem): Boolean {
        if (item.hasGooglePay && item.skuDetails != null) {
            val skuDetails = item.skuDetails!!
            skuToItemId[skuDetails.sku] = item.itemId
            registerSku(item.itemId, skuDetails)
            return true
        }
        return false
    }

    /**
     * priceAmountMicros is in millionths, so 4990000 is logged as 4.99. The event is logged before
     * launch, and currentActivity must be non-null or the !! throws.
     */
    private fun registerSku(itemId: Int, skuDetails: SkuDetails) {
        logAddToCart(
            skuDetails.priceAmountMicros / 1000000.0,
            skuDetails.priceCurrencyCode,
            skuDetails.type,
            itemId.toString()
        )
        billingHelper.launchPurchaseFlow(ChatApplication.instance.currentActivity!!, skuDetails)
    }

    fun reportSaleOff() {
        if (pendingSaleOff) {
            pendingSaleOff = false
            // The discount stays "10" unless config, appConfigBase and vipDiscount are all
            // present.
            var discount = "10";
            AppConfigHolder.config?.let { config ->
                config.appConfigBase?.let {
                    discount = it.vipDiscount ?: discount
                }
            }
            EventLogger.logEvent(mapOf("sale-off" to discount));
        }
    }

    /**
     * Acts only for a user with zero orders while "pay_opened" is unstored. It stores the flag so
     * later calls skip, arms pendingSaleOff and asks for an unforced off-sale refresh.
     */
    fun checkFirstPayment() {
        if ((UserManager.getInstance().userInfo.orderNumber == 0) &&
            !PrefsStore.instance.getBoolean2("pay_opened", false)
        ) {
            pendingSaleOff = true
            PrefsStore.instance.putBoolean("pay_opened", true)
            getInstance().refreshOffSale(false)
        }
    }

    /**
     * Creates the ChatApi singleton on demand, then sends the action as a "payment-auto-report"
     * contact. Both the result and any error are ignored, and the toast appears only when an
     * activity is current.
     */
    fun reportAutoPayment(action: String?) {
        if (ChatApi.getInstance() == null) {
            ChatApi.setInstance(ChatApi())
        }
        val sendCall = ChatApi.getInstance().sendContact(action, "payment-auto-report")
        val successHandler = Functions.emptyConsumer<Any>()
        val errorHandler = Functions.emptyConsumer<Throwable>()
        sendCall.subscribe(successHandler, errorHandler);
        if (ChatApplication.instance.currentActivity != null) {
            ToastHelper.instance.showDefault(R.string.no)
        }
    }

    fun logAddToCart(amount: Double, currency: String?, itemType: String?, pid: String) {
        val logger: AppEventsLogger = AppEventsLogger.newLogger(
            ChatApplication.instance.currentActivity
        )
        val paramBundle = Bundle()
        paramBundle.putString("fb_currency", currency)
        paramBundle.putString("fb_content_type", itemType)
        paramBundle.putString("fb_content_id", pid)
        logger.logEvent(
            "fb_mobile_add_to_cart",
            amount,
            paramBundle
        )
    }

    /**
     * A null itemId or error is left out of the bundle rather than stored.
     */
    private fun logAction(action: String?, itemId: String?, error: String?) {
        val params: Bundle = Bundle()
        itemId?.let {
            params.putString("item_id", itemId)
        }
        error?.let {
            params.putString("error_code", error)
        }
        AppEventsLogger.newLogger(ChatApplication.instance.currentActivity).logEvent(action, params)
    }

    /**
     * When the user is logged in, the purchases are handed on at once on the app handler.
     * Otherwise a different runnable is posted with a 1000 ms delay.
     */
    override fun onPurchasesLoaded(purchases: List<Purchase>) {
        if (UserManager.getInstance().isLoggedIn) {
            ChatApplication.instance.handler.post(CallbackActionRunnable2(purchases, this, 10))
        } else {
            ChatApplication.instance.handler.postDelayed(app.dispatch.ActionRunnable2(this, purchases, 9), 1000)
        }
    }

    override fun notifyResult(
        itemId: Int,
        orderId: String?,
        error: Int,
        msg: String?,
        purchase: Purchase?
    ) {
        // Each call is passed to the hub first and then logged as "pay_failed" with the item id
        // and error code.
        super.notifyResult(itemId, orderId, error, msg, purchase)
        logAction("pay_failed", itemId.toString(), error.toString())
    }

    override fun dispatchItem(type: Int, item: Any) {
        // Non-Purchase items and already acknowledged purchases are dropped, so an acknowledged
        // purchase is not sent for verification again.
        if (item !is Purchase) return;
        if (item.isAcknowledged) return;
        val receipt = item.originalJson;
        if (ChatApi.getInstance() == null) {
            ChatApi.setInstance(ChatApi())
        }
        // The receipt JSON and the user's country, "en" when unset, go in an encrypted body. The
        // request runs on the io scheduler and its result is observed on the main looper.
        val country = UserManager.getInstance().userInfo.country ?: "en"
        val call = ChatApi.getInstance().api.verifyPurchase(ApiBase.buildEncryptedBody(
            ApiBase.formParam("receipt", receipt),
            ApiBase.formParam("country", country)))
            .subscribeOn(Schedulers.io());
        val scheduler = AndroidSchedulers.from(Looper.getMainLooper())
        // The subscriber is keyed by a hash of the receipt. On success the purchase goes to
        // handlePurchase with a flag that is true when its sku contains "plus_subs"; user info is
        // then refreshed and listeners notified. On an API error, listeners get the code and
        // message instead.
        val subscriber = object : ApiResultSubscriber<PpResult>(CryptoUtils.hash(receipt)) {
            override fun handleData(data: PpResult) {
                billingHelper.handlePurchase(item,
                    item.sku.contains("plus_subs", false))
                UserManager.getInstance().refreshUserInfo();
                this@VipPurchaseManager.notifyPurchase(type, item.orderId, item);
            }

            override fun logApiError(code: Int, msg: String, result: PpResult?) {
                super.logApiError(code, msg, result)
                this@VipPurchaseManager.notifyResult(type, "", code, msg, item)
            }
        }
        // Subscribes on the main thread; failures other than NPE are rethrown wrapped
        try {
            call.observeOn(scheduler).subscribe(subscriber)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw RxExceptions.wrap(e, "subscribeActual failed", e)
        }
    }

    override fun onReady() {
        // Set when the billing helper reports it is ready; nothing here resets it.
        closed = true;
    }

    override fun onConsumed(purchaseToken: String?, responseCode: Int) {
    }

    override fun onError(responseCode: Int) {
        // Billing errors carry no item, so they are reported with item id 0, an empty order id and
        // no purchase.
        notifyResult(0, "", responseCode, "", null);
    }

    fun basePurchase(orderId: String?, purchase: Purchase?) {
        // orderId is not used, and a null purchase is ignored.
        purchase ?: return
        billingHelper.handlePurchase(
            purchase,
            purchase.sku.contains("plus_subs", false)
        )
    }

    /** Records the order of a purchase with its listeners (DispatchRunnable2's name). */
    fun recordOrder(itemId: Int, orderId: String?) {
        notifyFinished(itemId, orderId)
    }

    /** Hands a purchase on for verification (DispatchRunnable2's name for dispatchItem). */
    fun deliverPurchase(itemId: Int, purchase: Purchase) {
        dispatchItem(itemId, purchase)
    }
}
