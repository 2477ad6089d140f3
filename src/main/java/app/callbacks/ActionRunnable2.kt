/*
 * Runs one small posted task chosen by an integer kind and casts the two captured values to the
 * types that branch expects, so one Runnable class can carry UI, billing, call and cache work.
 * Each branch reads first and second in its own order, so the pair given to the constructor must
 * match the kind, or run throws ClassCastException. Three branches show a message through the
 * toast shared in ToastHelper, which they create on first use and reuse afterwards. If showing it
 * throws, the text goes to ActionRunnable kind 21 on the current activity. Branch 11 asks the
 * billing client to acknowledge a purchase and reports the result to a BillingCallback.
 */
package app.callbacks

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.adapter.ConversationNonNullPredicate
import app.billing.VipPurchaseManager
import app.chat.BaseChatActivity
import app.chat.event.ErrorEvent
import app.chat.event.Event
import app.chat.popup.BillingManager
import app.chat.popup.ScrollSelectionTracker
import app.country.GlobalCache
import app.dispatch.DispatchRunnable2
import app.image2.AgoraEngineManager
import app.recommend.PlayerControl
import app.user.DeepLinkRouter
import app.user.SvgaCache
import app.util.ToastHelper
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zza
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.MainActivity
import com.zp.hotchat.activity.NewLoginActivity
import com.zp.hotchat.activity.UserEditActivity
import com.zp.hotchat.activity.VideoCallActivity
import com.zp.hotchat.activity.WebActivity
import com.zp.hotchat.adapter.MainPageBIChatListAdapter
import com.zp.hotchat.dialog.InputFullXPop
import com.zp.hotchat.dialog.LoginForgotPwdXPop
import idea.ItemCallbacks.ItemCallback
import io.agora.rtc.IRtcEngineEventHandler
import com.android.billingclient.api.BillingResult as AckResult
import com.android.billingclient.api.BillingResults
import payment.BillingOneTimeTask
import com.android.billingclient.api.AcknowledgePurchaseParams as BillingParams
import payment.BillingTimeoutTask
import text.MainHandler
import app.callbacks.ActionRunnable as MessageRunnable
import util.ItemListSetter

/** Runs one of several posted actions, selected by [kind], on the two captured values. */
class ActionRunnable2(val first: Any?, val second: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0 to 12 each have a branch. Any other value falls to the cache removal branch, so
        // an unknown kind still casts first to GlobalCache.
        when (kind) {
            // Kind 0: first is the item and second is the callback that receives it.
            0 -> (second as ItemCallback).onItem(first as ActionItem)
            1 -> {
                val target = first as String
                val host = second as MainActivity
                val tag = MainActivity.DEFAULT_PAGE_INDEX
                // Kind 1: the target string is parsed and routed with MainActivity as host.
                // Uri.parse does not validate, so a malformed string still reaches the router.
                DeepLinkRouter.instance.navigate(Uri.parse(target), host)
            }
            2 -> {
                val incoming = first as Event
                val popup = second as NewLoginActivity
                val tag = NewLoginActivity.DEFAULT_FLAG
                // Kind 2 needs the event to be an ErrorEvent. Any other Event subtype throws here,
                // before the popup is dismissed.
                val errorEvent = incoming as ErrorEvent
                // A null or empty message skips the toast, but the popup below is still dismissed.
                if (!errorEvent.message.isNullOrEmpty()) {
                    try {
                        // The toast is shared across the app. Reusing it with setText replaces a
                        // message still on screen instead of queueing a second toast.
                        var sharedToast: Toast? = ToastHelper.toast
                        if (sharedToast == null) {
                            val application = ChatApplication.application()
                            // Duration 1 is Toast.LENGTH_LONG.
                            sharedToast = Toast.makeText(application, errorEvent.message, 1)
                            ToastHelper.toast = sharedToast
                        } else sharedToast.setText(errorEvent.message)
                        sharedToast?.show()
                    } catch (e: Exception) {
                        // Fallback when the toast cannot be created or shown: the message is
                        // handed to ActionRunnable kind 21 and run on the current activity.
                        val taskAction = MessageRunnable(errorEvent.message!!, 21)
                        ChatApplication.runOnCurrentActivity(taskAction)
                    }
                }
                popup.dismissPopup()
            }
            3 -> {
                val activityRef = first as UserEditActivity
                val incoming = second as Event
                val tag = UserEditActivity.DEFAULT_FLAG
                // Kind 3 dismisses the popup before the cast below, so the popup closes even if
                // the event is not an ErrorEvent. Kind 2 does the reverse.
                activityRef.dismissPopup()
                val errorEvent = incoming as ErrorEvent
                if (!errorEvent.message.isNullOrEmpty()) {
                    try {
                        var sharedToast: Toast? = ToastHelper.toast
                        if (sharedToast == null) {
                            val application = ChatApplication.application()
                            sharedToast = Toast.makeText(application, errorEvent.message, 1)
                            ToastHelper.toast = sharedToast
                        } else sharedToast.setText(errorEvent.message)
                        sharedToast?.show()
                    } catch (e: Exception) {
                        val taskAction = MessageRunnable(errorEvent.message!!, 21)
                        ChatApplication.runOnCurrentActivity(taskAction)
                    }
                }
                Log.e("app_" + "fea", errorEvent.message!!)
            }
            4 -> {
                val activityRef = first as VideoCallActivity
                val mediaPath = second as String
                val uids = VideoCallActivity.uids
                // Kind 4: the media path is registered under the activity's tag before finishCall
                // runs, so the registration already exists while the call ends.
                SvgaCache.instance.register(activityRef.activityTag, mediaPath)
                activityRef.finishCall()
            }
            5 -> {
                val titleText = first as String
                val activityRef = second as WebActivity
                // Kind 5: an empty title falls back to defaultStatus. For example, "" shows
                // defaultStatus, while "Help" shows Help.
                if (titleText.length > 0) activityRef.binding.title.text = titleText
                else activityRef.binding.title.setText(activityRef.defaultStatus)
            }
            6 -> {
                val adapterRef = first as MainPageBIChatListAdapter
                // Kind 6: second is an optional callback that takes an Int. When it is null, the
                // safe call below skips it.
                val params = second as ((Int) -> Any?)?
                adapterRef.isLoading = false
                // The loading flag is cleared first. Then the conversations are filtered with
                // ConversationNonNullPredicate, and the preset list is posted with the flag false.
                ItemListSetter.filter(adapterRef.conversations, ConversationNonNullPredicate.INSTANCE)
                MainPageBIChatListAdapter.postConversations(adapterRef, adapterRef.presetConversations, false)
                // The callback gets the constant 2, and only after the adapter has been refreshed.
                params?.invoke(2)
            }
            7 -> {
                val viewRef = first as EditText
                val popup = second as InputFullXPop
                val tag = InputFullXPop.DEFAULT_VALUE
                // Kind 7: the field is made focusable in both modes before requestFocus, because
                // requestFocus does nothing on a view that cannot take focus, and showSoftInput
                // targets the focused view.
                viewRef.isFocusable = true
                viewRef.isFocusableInTouchMode = true
                viewRef.requestFocus()
                val context = viewRef.context
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                val imm = context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(viewRef, 0)
                // Restores the popup's inputed text and puts the cursor at its end. For example,
                // text of length 5 gives selection 5.
                viewRef.setText(popup.inputed)
                viewRef.setSelection(popup.inputed.length)
            }
            8 -> {
                val activityRef = first as Activity?
                val popup = second as LoginForgotPwdXPop
                // Kind 8: first may be null or any Activity. Only a BaseChatActivity has its popup
                // dismissed.
                if (activityRef is BaseChatActivity) activityRef.dismissPopup()
                val application = ChatApplication.application()
                // The text comes from R.string.od. If it is empty, the toast is skipped, but the
                // popup call below still runs.
                val text = application.getResources().getString(R.string.od)
                if (!TextUtils.isEmpty(text)) {
                    try {
                        var sharedToast: Toast? = ToastHelper.toast
                        if (sharedToast == null) {
                            val application2 = ChatApplication.application()
                            sharedToast = Toast.makeText(application2, text, 1)
                            ToastHelper.toast = sharedToast
                        } else sharedToast.setText(text)
                        sharedToast?.show()
                    } catch (e: Exception) {
                        val taskAction = MessageRunnable(text, 21)
                        ChatApplication.runOnCurrentActivity(taskAction)
                    }
                }
                popup.lllIllllI1l()
            }
            9 -> {
                val managerRef = first as AgoraEngineManager
                val stats = second as IRtcEngineEventHandler.RtcStats?
                for (reference in managerRef.listeners) {
                    val handler = reference.get() ?: continue
                    handler.onLeaveChannel(stats)
                }
            }
            10 -> {
                var purchases = first as MutableList<Purchase>
                val managerRef = second as VipPurchaseManager
                // Kind 10: the purchase list and the manager are posted again to the main handler,
                // wrapped in DispatchRunnable2.
                MainHandler.post(DispatchRunnable2(purchases, managerRef))
            }
            11 -> {
                val purchase = first as Purchase
                val billingManager = second as BillingManager
                // Kind 11: a missing "acknowledged" key defaults to true. So only a purchase
                // explicitly marked false goes on to be acknowledged.
                if (!purchase.lllIlllll1l.optBoolean("acknowledged", true)) {
                    val token = purchase.llllIllllll1()
                    val currentClient = billingManager.billingClient
                    // Without a billing client, nothing is sent and the listener is never called.
                    if (currentClient != null) {
                        // A null token throws only when a client exists.
                        if (token == null) throw IllegalArgumentException("Purchase token must be set")
                        val params = BillingParams()
                        params.purchaseToken = token
                        val listener = BillingCallback(billingManager, purchase, 3)
                        val clientImpl = currentClient as com.android.billingclient.api.BillingClientImpl
                        var result: AckResult?
                        if (!clientImpl.lllIlllllI1()) {
                            result = BillingResults.SERVICE_DISCONNECTED
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            zza.zzb("BillingClient", "Please provide a valid purchase token.")
                            result = BillingResults.INVALID_PURCHASE_TOKEN
                        } else if (!clientImpl.llIllll1ll) {
                            result = BillingResults.FEATURE_NOT_SUPPORTED
                        } else {
                            val it = BillingOneTimeTask(clientImpl, params, listener, 1)
                            val timeoutAction = BillingTimeoutTask(listener, 0)
                            // Schedules the acknowledge task with a 30000 ms timeout that runs
                            // BillingTimeoutTask for the listener. A non-null return ends run here
                            // without calling the listener directly.
                            val deferred = clientImpl.lllIlllll11(it, 30000L, timeoutAction)
                            if (deferred != null) return
                            // When the scheduler returns null, the client's own result is reported
                            // to the listener instead.
                            result = clientImpl.lllIlllll1()
                        }
                        listener.onAcknowledgePurchaseResponse(result)
                    }
                }
            }
            12 -> {
                val player = first as PlayerControl
                val stateUpdater = second as ScrollSelectionTracker
                // Kind 12: choosing the player that is already selected does nothing.
                if (player != stateUpdater.selectedView) {
                    // States 0 and 7 start playback, and state 5 stops it. Any other state leaves
                    // the player as it is, but it still becomes the selection.
                    if (player.playerState == 0 || player.playerState == 7) {
                        player.start()
                    } else if (player.playerState == 5) {
                        player.stop()
                    }
                    val old = stateUpdater.selectedView
                    // The previous selection is reset before the new player replaces it. On the
                    // first selection there is none, so nothing is reset.
                    old?.reset()
                    stateUpdater.selectedView = player
                }
            }
            else -> {
                val cleaner = first as GlobalCache
                val key = second as String
                // Default branch: first is the cache and second is the key to drop from its map.
                // Any kind outside 0 to 12 ends up here.
                cleaner.cacheMap.remove(key)
            }
        }
    }
}
