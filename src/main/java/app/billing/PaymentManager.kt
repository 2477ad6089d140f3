/*
 * Runs one Stripe card payment at a time. startPayment asks the server for a PaymentIntent for an
 * item, sets up the Stripe SDK with the returned publishable key and shows the PaymentSheet
 * borrowed from the current BaseChatActivity. The sheet's outcome comes back through a callback
 * installed on that activity: a completed sheet schedules follow-up work, and any other outcome
 * clears the state. dispatchItem later asks the server for an order's result, and OrderCallback
 * reports it to the listeners inherited from PayListenerHub. All these paths share paymentState,
 * pendingItemId, orderNo and paymentSheet, and reset returns them to idle so the next startPayment
 * is accepted.
 */
package app.billing

import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.llIllll1l_2
import app.account.ApiBase
import app.account.ChatApi
import app.callbacks.ActionRunnable
import app.callbacks.MainThreads
import app.chat.BaseChatActivity
import app.country.ErrorMessages
import app.dispatch.ActionRunnable3
import app.net.ApiResultSubscriber
import app.session.RxExceptions
import app.util.CryptoUtils
import app.util.ToastHelper as Logger
import io.reactivex.SingleObserver
import cache.CachePolicy
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.PPStripeResponse
import com.zp.hotchat.entity.PpResult
import observer.ObserveOnSource
import scheduler.MainThreadScheduler
import text.MainHandler

class PaymentManager private constructor() : PayListenerHub() {
    /**
     * 0 means idle, 1 means the intent was requested or the sheet is open, and 2 means the sheet
     * reported Completed and server confirmation is pending; any value other than 0 blocks
     * startPayment.
     */
    private var paymentState = 0
    /**
     * Borrowed from the activity that started the payment; while it is non-null, startPayment also
     * refuses a new payment.
     */
    private var paymentSheet: PaymentSheet? = null
    /**
     * Set from the server's intent response and used by getCallbackLiveData; it is empty while
     * idle.
     */
    var orderNo: String = ""
    /**
     * Compared with the itemId captured by the sheet callback, so a result for another item is
     * ignored; 0 means no pending item.
     */
    var pendingItemId: Int = 0

    companion object {
        private var instance: PaymentManager? = null

        @Synchronized
        fun getInstance(): PaymentManager {
            if (instance == null) {
                instance = PaymentManager()
            }
            return instance!!
        }
    }

    /**
     * Clears exactly the fields that startPayment's guard checks, so after this call a new payment
     * can begin.
     */
    private fun reset() {
        this.paymentState = 0
        this.pendingItemId = 0
        this.orderNo = ""
        this.paymentSheet = null
    }

    fun startPayment(itemId: Int, itemName: String): Boolean {
        // A second call while a payment is in flight shows the string resource toast and returns
        // false, without touching the running payment.
        if (paymentState != 0 || paymentSheet != null) {
            Logger.instance.showDefault(com.social.kp.pro.R.string.ps)
            return false
        }else{
            val currentActivity = ChatApplication.getInstance().currentActivity
            if (currentActivity == null) {
                return false
            }
            // Only a BaseChatActivity supplies the sheet and the result callback slot, so any
            // other foreground screen gets an error toast and a false result.
            if (currentActivity !is BaseChatActivity) {
                try {
                    // Reuses the shared toast in ToastHelper so repeated messages replace each
                    // other instead of stacking; if showing it throws, the catch falls back to
                    // llIllll1l_2.lllIlllll1.
                    var toast = Logger.toast
                    if (toast == null) {
                        Logger.toast = Toast.makeText(ChatApplication.getInstance(), "error place!", 1)
                    } else {
                        toast.setText("error place!")
                    }
                    toast = Logger.toast
                    if (toast != null) {
                        toast.show()
                    }
                } catch (e: Exception) {
                    llIllll1l_2.lllIlllll1("error place!", 21, ChatApplication.Companion)
                }
                return false
            }
            this.paymentSheet = currentActivity.paymentSheet
            currentActivity.paymentResultCallback = fun(paymentSheetResult: PaymentSheetResult) {
                // Ignore results that belong to another item
                if (itemId == this.pendingItemId) {
                    if (paymentSheetResult == PaymentSheetResult.Completed) {
                        // If the state was already reset, for example after a server error, a late
                        // Completed result is dropped. Setting 2 keeps startPayment blocked until
                        // a later reset.
                        if (this.paymentState != 0) {
                            this.paymentState = 2
                            MainHandler.INSTANCE.postDelayed(ActionRunnable(this, 11), 300)
                            ChatApplication.getInstance().handler.postDelayed(ActionRunnable3(this, 14), 3000)
                        }
                    } else {
                        // Canceled or failed sheets take this branch, which clears the same fields
                        // as reset.
                        this.paymentState = 0
                        this.pendingItemId = 0
                        this.orderNo = ""
                        this.paymentSheet = null
                    }
                }
            }
            // The state is set before the network call so a repeated tap during the request is
            // rejected by the guard above.
            this.paymentState = 1
            this.pendingItemId = itemId
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            val chatApi = ChatApi.instance!!
            val apiCall = chatApi.service.createPayment(ApiBase.buildEncryptedBody(ApiBase.formParam("item_id", pendingItemId.toString()))).cachePolicy(
                CachePolicy.NETWORK_ONLY)
            val scheduler = MainThreadScheduler.from(Looper.getMainLooper())
            val callback = object : ApiResultSubscriber<Any?>("ppStripe") {
                override fun handleData(obj: Any?) {
                    val resp = obj as PPStripeResponse?
                    val customerConfig: PaymentSheet.CustomerConfiguration? =
                        if (resp != null && !resp.publishableKey.isNullOrEmpty() && !resp.paymentIntent.isNullOrEmpty()) {
                            val ck = resp.customer.orEmpty()
                            val eh = resp.ephemeralKey.orEmpty()
                            if (ck.isNotEmpty() && eh.isNotEmpty()) {
                                PaymentSheet.CustomerConfiguration(ck, eh)
                            } else null
                        } else {
                            // A missing response, publishable key or intent secret is reported to
                            // listeners with code 3001 and the generic unknown-error text, then
                            // the state is cleared.
                            notifyResult(
                                0,
                                "",
                                3001,
                                ErrorMessages.unknownError,
                                null
                            )
                            reset()
                            return
                        }

                    orderNo = resp.orderNo.orEmpty()

                    // SDK init
                    PaymentConfiguration.init(currentActivity, resp.publishableKey!!)

                    // present
                    val sheet = paymentSheet ?: return
                    val config = PaymentSheet.Configuration(
                        itemName,
                        customer = customerConfig,
                        allowsDelayedPaymentMethods = true
                    )

                    // The sheet's outcome arrives through the paymentResultCallback installed
                    // earlier in startPayment.
                    sheet.presentWithPaymentIntent(resp.paymentIntent!!, config)
                }
                override fun logApiError(code: Int, msg: String, obj: Any?) {
                    super.logApiError(code, msg, obj as PPStripeResponse?)
                    // The toast appears only for codes above 499 with a message, so 500 shows one
                    // and 404 does not. Listeners are notified and the state is reset in every
                    // case.
                    if (code > 499 && msg.isNotEmpty()) {
                        try {
                            var toast = Logger.toast
                            if (toast == null) {
                                Logger.toast = Toast.makeText(ChatApplication.getInstance(), msg, 1)
                            } else {
                                toast.setText(msg)
                            }
                            toast = Logger.toast
                            if (toast != null) {
                                toast.show()
                            }
                        } catch (e2: Exception) {
                            llIllll1l_2.lllIlllll1(msg, 21, ChatApplication.Companion)
                        }
                    }

                    notifyResult(
                        0,
                        "",
                        code,
                        msg,
                        null
                    )
                    reset()
                }
            }
            try {
                // The method returns true only if subscribing did not throw. A
                // NullPointerException is rethrown unchanged, and any other throwable is passed
                // through RxExceptions.wrapAsNullPointer.
                apiCall.subscribe(ObserveOnSource.CallbackObserver(callback as SingleObserver<Any?>, scheduler))
                return true
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw RxExceptions.wrapAsNullPointer(e, "subscribeActual failed", e)
            }
        }
    }

    override fun dispatchItem(code: Int, item: Any) {
        // Only String items are handled, and each is treated as an order number. The request is
        // observed on the main thread, and the order's md5 is given to the subscriber as its tag.
        if (item !is String) return
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val chatApi = ChatApi.instance!!
        MainThreads.observeOnMain(chatApi.getPayResult(item)).subscribe(OrderCallback(item, this, code, CryptoUtils.md5(item)) as SingleObserver<Any?>)
    }

    class OrderCallback(private val item: Any?, private val manager: PaymentManager, private val code: Int, photoId: String) : ApiResultSubscriber<Any?>(photoId) {

        override fun handleData(obj: Any?) {
            val result = obj as PpResult?
            if (result != null && result.systemOrder == item as? String && result.status == 1) {
                manager.notifyPurchase(code, item as String, null)
                manager.reset()
            } else if ((result?.systemOrder
                    ?: null) == item as? String
            ) {
                manager.notifyResult(code, item as String, 0, "", null)
            }
        }

        override fun logApiError(photoId2: Int, msg: String, obj: Any?) {
            super.logApiError(photoId2, msg, obj as PpResult?)
            // The error is forwarded to listeners, but the payment state is left as it is.
            manager.notifyResult(code, item as String, photoId2, msg, null)
        }
    }

    // ActionRunnable kind 11 (posted 300 ms after a completed sheet) asks the server for the
    // order's result through service().getCallbackLiveData(); the answer is dropped, the check
    // that counts is dispatchItem 3000 ms later.
    fun service(): PaymentManager = this

    /**
     * Creates the shared ChatApi on first use, the same way startPayment does. The lookup uses the
     * current orderNo, which is empty after a reset.
     */
    fun getCallbackLiveData() = (ChatApi.instance ?: ChatApi().also { ChatApi.instance = it }).getPayResult(orderNo)
}
