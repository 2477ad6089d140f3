/*
 * Runs one deferred UI, billing or session action, picked by the integer kind and applied to the
 * single target object, usually from a Handler or post call. Each branch casts target to the type
 * it expects, so a kind paired with the wrong target fails with ClassCastException when run. Kinds
 * 0 through 22 have their own branches, and every other value, negatives included, falls to the
 * else branch, which expects a VipCenterPage. Branches share no state with one another beyond the
 * target they are handed.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.View
import androidx.camera.view.llIllll1
import androidx.camera.view.lllIllllI1I_2
import app.chat.popup.BillingManager
import app.dispatch.CancelableTask
import app.chat.BaseChatActivity
import app.chat.WelcomeActivity
import app.billing.PaymentManager
import app.jsbridge2.JsBridge
import app.recommend.PlayerControl
import app.user.UserManager
import app.user.ViewUrlUtils
import app.util.TextFormatter
import app.util.ToastHelper
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.luck.picture.lib.PictureInternals
import com.luck.picture.lib.PicturePlayAudioActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.social.kp.pro.R
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.DynamicDetailActivity
import com.zp.hotchat.activity.DynamicListActivity
import com.zp.hotchat.activity.FirstEditUserActivity
import com.zp.hotchat.activity.MainActivity
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.widget.FooterView
import com.zp.hotchat.widget.recommend.PeopleFollowView
import com.zp.hotchat.widget.recommend.PeopleRecomView
import com.zp.hotchat.widget.wallet.AccountCenterPage
import com.zp.hotchat.widget.wallet.VipCenterPage

/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class ActionRunnable3(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Hashes).refresh()
            1 -> {
                val l = target as CaptureSessionRegistry.Listener
                // Entries are copied under the owner's lock and removed only after it is released,
                // so manager().remove never runs while the lock is held or while the source
                // collections are being iterated. The LinkedHashSet keeps first-then-second order
                // and drops an entry found in both, so it is removed once.
                val snapshot = LinkedHashSet<SessionEntry>()
                synchronized(l.owner.lock) {
                    snapshot.addAll(l.owner.first.toSet())
                    snapshot.addAll(l.owner.second.toSet())
                }
                for (entry in snapshot) entry.manager().remove(entry)
            }
            2 -> SessionTask.runPending(target as SessionTask)
            3 -> {
                val p = target as CancelableTask
                // pending is nulled before delivery, and deliver and clear run only while
                // current() is non-null, so a run with nothing current only drops the pending
                // reference.
                p.pending = null
                if (p.current() != null) {
                    p.deliver(p.callbackTarget(), p.extra)
                    p.clear()
                }
            }
            4 -> {
                val holder = target as llIllll1
                val pending = holder.lllIlllll11
                // The pending value is handled at most once and then nulled, so running this again
                // does nothing.
                if (pending != null) {
                    (pending as lllIllllI1I_2).llllIllllll1()
                    holder.lllIlllll11 = null
                }
            }
            5 -> PictureInternals.quitPlayback(target as PicturePlayAudioActivity)
            6 -> PictureInternals.audioClickDone(target as PictureSelectorActivity.onAudioOnClick)
            7 -> (target as AccountNewActivity).dismissPopup()
            8 -> (target as DynamicDetailActivity).getAdapter().loadData("", false, null)
            // The list is shown only when the adapter holds at least one item, and hidden when it
            // is empty.
            9 -> (target as DynamicListActivity).setListVisible(!target.adapter.dataList.isEmpty())
            10 -> (target as WelcomeActivity).run {
                dismissPopup()
                // isVictUser picks the next screen: FirstEditUserActivity or MainActivity, each
                // with its own transition pair; the welcome screen is finished in both cases.
                if (UserManager.instance().isVictUser) {
                    startActivity(Intent(this, FirstEditUserActivity::class.java))
                    overridePendingTransition(R.anim.al, R.anim.m)
                    finish()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    overridePendingTransition(R.anim.n, R.anim.o)
                }
                finish()
            }
            11 -> (target as GiftListXPop).run {
                keepLoadingDialog = true
            }
            12 -> {
                val activity = target as Activity
                // The popup is dismissed only for chat activities, but the toast is shown for any
                // Activity.
                if (activity is BaseChatActivity) {
                    activity.dismissPopup()
                }
                ToastHelper.instance.showDefault(R.string.mr)
            }
            13 -> (target as VideoViewerXPop).run {
                mEcpPlayer?.visibility = View.GONE
                coverView?.visibility = View.VISIBLE
            }
            14 -> (target as PaymentManager).run {
                dispatchItem(pendingItemId, orderNo)
            }
            15 -> (target as View).setBackgroundResource(R.color.w_)
            16 -> {
                val bm = target as BillingManager
                val bc = bm.billingClient
                // With no billing client nothing is queried and the stored purchases stay
                // untouched.
                if (bc != null) {
                    // started is taken once, so the subscription timing log is cumulative: a 40 ms
                    // in-app query followed by a 30 ms subscription query logs 40 ms, then 70 ms.
                    val started = System.currentTimeMillis()
                    val inRes = bc.queryPurchases(BillingClient.SkuType.INAPP)
                    Log.i("BillingManager", "request in-app commodity take time:${System.currentTimeMillis() - started}ms")
                    // The client is read again here, not reused from bc, and if it has become
                    // null, code is null and subscriptions are treated as unsupported.
                    val code = bm.billingClient
                        ?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        ?.responseCode
                    if (code != BillingClient.BillingResponseCode.OK) {
                        Log.w("BillingManager", "areSubscriptionsSupported() got an error response: $code")
                    }
                    // Three outcomes: subscriptions supported, so their query runs; unsupported
                    // but the in-app query succeeded, so only a note is logged; otherwise the
                    // in-app failure is logged.
                    if (code == BillingClient.BillingResponseCode.OK) {
                        val subRes = bc.queryPurchases(BillingClient.SkuType.SUBS)
                        Log.i("BillingManager", "request subs commodity take time: ${System.currentTimeMillis() - started}ms")
                        if (subRes.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.i("BillingManager", "request subs commodity return Code: ${subRes.billingResult.responseCode} res: ${subRes.purchasesList?.size ?: 0}")
                            // Subscription purchases are merged into the in-app list, so one list
                            // reaches onPurchasesUpdated; if the in-app list is null the safe call
                            // skips the merge.
                            inRes.purchasesList?.addAll(subRes.purchasesList ?: emptyList())
                        } else {
                            Log.e("BillingManager", "request subs commodity failed return Code")
                        }
                    } else if (inRes.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.i("BillingManager", "skip subs, device unsupported")
                    } else {
                        Log.w("BillingManager", "request commodity failed code: ${inRes.billingResult.responseCode}")
                    }
                    val nowBc = bm.billingClient
                    // The stored purchases are cleared and refilled only when the in-app query
                    // succeeded and a client is still present; a failed subscription query alone
                    // does not block the update.
                    if (nowBc != null && inRes.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        bm.purchases.clear()
                        bm.onPurchasesUpdated(inRes.billingResult, inRes.purchasesList)
                    } else {
                        Log.w("BillingManager", "billingClient is null or result code (${inRes.billingResult.responseCode}) was bad - quitting")
                    }
                }
            }
            17 -> (target as PlayerControl).reset()
            18 -> (target as FooterView).run {
                // The loading animation starts only when the image's drawable is an
                // AnimationDrawable; any other drawable is left alone.
                if (mvLoading?.drawable is AnimationDrawable) {
                    (mvLoading?.drawable as AnimationDrawable).start()
                }
            }
            // A null callback makes this branch a no-op.
            19 -> (target as JsBridge).callback?.onComplete()
            20 -> (target as PeopleFollowView).run {
                // The player is shown and the background image hidden; kind 21 restores only the
                // background for the other recommend view.
                mPlayer?.visibility = View.VISIBLE
                mIvBackground?.visibility = View.GONE
            }
            21 -> (target as PeopleRecomView).run {
                mIvBackground?.visibility = View.VISIBLE
            }
            22 -> (target as AccountCenterPage).clearPayItem()
            else -> (target as VipCenterPage).run {
                // The string resource is formatted with the terms and privacy URLs, then parsed as
                // a JSON array of TextSpanInfo, so the resource must stay valid JSON after both
                // values are substituted.
                val info = Gson().fromJson<Array<TextSpanInfo>>(
                    String.format(
                        TextFormatter.getStringById(R.string.t5, null),
                        ViewUrlUtils.INSTANCE.termsOfServiceUrl,
                        ViewUrlUtils.INSTANCE.privacyPolicyUrl
                    ),
                    Array<TextSpanInfo>::class.java
                )
                // The parsed span descriptions are applied to the privacy text view.
                TextFormatter.applySpans(info, bd.tvPrivacy)
            }
        }
    }
}
