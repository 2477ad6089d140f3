/*
 * Runs one of 29 UI actions, chosen by an integer kind, against a single target object, so one
 * Runnable type can be posted for many screens. Each branch casts the target to the type it
 * expects and then calls into that object's views, popups or caches. Two branches start reactive
 * loads whose results are observed on the main looper. Every kind outside 0 to 27 falls through to
 * the final branch.
 */
package app.callbacks

import android.graphics.drawable.AnimationDrawable
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.compose.material.ripple.RippleHostView
import androidx.core.widget.ContentLoadingProgressBar

import base.BaseActivity
import app.chat.WelcomeActivity as SplashActivity
import com.luck.picture.lib.PictureInternals
import com.luck.picture.lib.PicturePlayAudioActivity
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.activity.DynamicIssueActivity
import com.zp.hotchat.activity.GiftWallActivity
import com.zp.hotchat.activity.UserDomainActivity
import com.zp.hotchat.activity.UserEditActivity
import com.zp.hotchat.adapter.MainPageBIChatListAdapter
import com.zp.hotchat.dialog.CallAppraiseXPop
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.widget.FooterView
import com.zp.hotchat.widget.chat_item.VoiceInputWidget
import com.zp.hotchat.widget.recommend.PeopleFollowView
import com.zp.hotchat.widget.recommend.PeopleRecomPage
import com.zp.hotchat.widget.wallet.BillRechargePage
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage
import com.zp.hotchat.widget.wallet.NewVipPaymentPage
import app.util.ImageLoader
import io.reactivex.exceptions.Exceptions as Internals
import app.gift.callback.PackageCountCallback
import login.LoginDispatcher
import app.user.GreetItemAcceptAll
import com.zp.hotchat.entity.GreetItem
import app.user.GreetManager
import app.user.PackageCache
import app.billing.PaymentManager
import observer.EmptyObserver
import app.country.PrefsStore
import app.util.CallbackObserver
import scheduler.MainThreadScheduler as LooperScheduler
import pair.KeyValuePair
import util.MapFactory
import app.chat.viewholder.CommentViewHolder
import java.util.Collections

/** Runs one of several posted UI actions on [target], selected by [kind]. */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * The target's type must match the kind; a mismatch makes the cast throw ClassCastException
     * before anything runs, so callers must build the pair together.
     */
    override fun run() {
        when (kind) {
            // quitSafely lets messages that are already due finish before the thread's looper
            // stops, and drops later ones.
            0 -> (target as HandlerThread).quitSafely()
            1 -> (target as CameraUseCase).activate()
            2 -> {
                val pairs = target as List<ActionItem>
                // Each holder is read and set to null in one call, so running the same list a
                // second time invokes no callback. Every callback receives the same read-only view
                // of the whole list.
                pairs.forEach { pair ->
                    pair.holder.getAndSet(null)?.onResult(Collections.unmodifiableList(pairs))
                }
            }
            3 -> RippleHostView.llllIllllll1(target as RippleHostView)
            4 -> {
                val view = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                // Only visibility changes here; the progress bar's own show and hide timing is not
                // used.
                view.visibility = View.VISIBLE
            }
            5 -> PictureInternals.startPlayback(target as PicturePlayAudioActivity)
            6 -> (target as AccountNewActivity).dismissPopup()
            7 -> {
                val chat = target as ChatActivity
                chat.binding.commentList.smoothScrollToPosition(0)
            }
            8 -> {
                val d = target as DynamicIssueActivity
                d.dismissPopup()
                d.finish()
            }
            9 -> {
                val g = target as GiftWallActivity
                // With no user info nothing changes. A null avatar becomes an empty string before
                // loading, so the same placeholder and error drawable apply.
                g.userInfo?.let { user ->
                    ImageLoader.load(g, user.avatar ?: "")
                        ?.placeholder(R.drawable.bz)
                        ?.error(R.drawable.bz)
                        ?.into(g.binding.coverImage)
                    g.binding.nicknameView.text = user.nicknameAge
                }
            }
            10 -> {
                val m = target as SplashActivity
                // When the flag is unset or missing, the default false sends the splash screen to
                // the picker, not to the hint.
                if (!PrefsStore.instance.getBoolean("language_inited", false)) {
                    m.showLanguagePicker()
                } else {
                    m.showLanguageHint()
                }
            }
            11 -> {
                val source = PaymentManager.getInstance().service().getCallbackLiveData()
                val scheduler = LooperScheduler.from(Looper.getMainLooper())
                val observer = EmptyObserver()
                // Subscribes directly; non-fatal failures are rethrown wrapped in an NPE
                try {
                    // The observer gets its results through the main-looper scheduler, so it runs
                    // on the UI thread whatever thread emits them.
                    source.subscribe(CallbackObserver.CallbackObserverImpl(observer, scheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    Internals.throwIfFatal(e)
                    val npe = NullPointerException("subscribeActual failed")
                    npe.initCause(e)
                    throw npe
                }
            }
            12 -> {
                val d = target as UserDomainActivity
                ViewMarginAnimationHelper.animate(
                    d.bd.llBottom, "bottomMargin", 500L, 0,
                    (ChatApplication.application().resources.displayMetrics.density * -120.0f + 0.5f).toInt(),
                    0
                ).start()
            }
            13 -> {
                val u = target as UserEditActivity
                u.dismissPopup()
                u.finish()
            }
            14 -> (target as MainPageBIChatListAdapter).run {
                // The payload map lets bound holders apply a partial update keyed by update_time
                // instead of a full rebind. With no conversations the range is empty.
                notifyItemRangeChanged(0, conversations.size, MapFactory.mapOf(KeyValuePair("update_time", true)))
            }
            15 -> {
                val vh = target as CommentViewHolder
                // The expanded flag picks start or stop; a missing icon or drawable skips both.
                if (vh.expanded) vh.arrowIcon?.drawable?.let { (it as AnimationDrawable).start() }
                else vh.arrowIcon?.drawable?.let { (it as AnimationDrawable).stop() }
            }
            16 -> {
                val p = target as CallAppraiseXPop
                val activity = ChatApplication.application().currentActivity
                // Without a current activity the popup call is skipped too. dismissPopup runs only
                // when that activity is a BaseActivity.
                if (activity != null) {
                    if (activity is BaseActivity) {
                        activity.dismissPopup()
                    }
                    p.lllIllllI1l()
                }
            }
            17 -> {
                val p = target as GiftListXPop
                p.packageGroupWidget?.let { widget ->
                    val source = PackageCache.companion.getInstance().loadPackagePage(1, 1, widget.pageSize)
                    val scheduler = LooperScheduler.from(Looper.getMainLooper())
                    // Results go to a callback tied to the widget, observed on the main looper;
                    // failures are rethrown the same way as in kind 11.
                    val observer = PackageCountCallback(widget)
                    try {
                        source.subscribe(CallbackObserver.CallbackObserverImpl(observer, scheduler))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        Internals.throwIfFatal(e)
                        val npe = NullPointerException("subscribeActual failed")
                        npe.initCause(e)
                        throw npe
                    }
                }
            }
            18 -> {
                val v = target as VideoViewerXPop
                // Hiding the player and showing the cover swaps the two views in one step; either
                // may be absent.
                v.mEcpPlayer?.visibility = View.GONE
                v.coverView?.visibility = View.VISIBLE
            }
            19 -> {
                val g = target as GreetManager
                // The pending items are cleared with an accept-all filter, and then the sent ids are emptied one
                // entry at a time through its iterator.
                g.pendingItems.removeAll(GreetItemAcceptAll.INSTANCE as (GreetItem) -> Boolean)
                val iterator = g.sentIds.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    iterator.remove()
                }
            }
            20 -> {
                val l = target as LoginDispatcher
                // The login reruns with the request and listener already stored on the dispatcher,
                // so no new arguments are needed.
                l.doLoginAndDispatch(l.request, l.listener)
            }
            // The target here is the message text itself. The application context means the toast
            // holds no activity.
            21 -> Toast.makeText(ChatApplication.application(), target as String, Toast.LENGTH_LONG).show()
            22 -> {
                val f = target as FooterView
                // The type check comes first, so a null view or a drawable of another kind is
                // skipped without error.
                if (f.mvLoading?.drawable is AnimationDrawable)
                (f.mvLoading?.drawable as AnimationDrawable).stop()
            }
            23 -> {
                val w = target as VoiceInputWidget
                w.mTvSeconds?.visibility = View.GONE
                w.mTvNotice?.visibility = View.GONE
                w.mTvNotice?.text = ChatApplication.application().resources.getString(R.string.mw)
                // The reverse flag is set before the animation plays backward, after both labels
                // are hidden and the notice text reset.
                w.mIsReverse = true
                w.mAnimation2.reverse()
            }
            24 -> {
                val p = target as PeopleFollowView
                p.mPlayer?.visibility = View.GONE
                p.mIvBackground?.visibility = View.VISIBLE
            }
            25 -> {
                val p = target as PeopleRecomPage
                val activity = ChatApplication.application().currentActivity
                // Only a BaseActivity has its popup dismissed; the release animation starts either
                // way.
                if (activity is BaseActivity) {
                    activity.dismissPopup()
                }
                p.mTllTopLoading?.startReleaseAnimation()
            }
            26 -> {
                val b = target as BillRechargePage
                val activity = ChatApplication.application().currentActivity
                if (activity is BaseActivity) {
                    // The window refresh runs only for a BaseActivity, but the loading view is
                    // hidden in every case.
                    activity.postWindowRefresh()
                }
                b.bd.loading.visibility = View.GONE
            }
            // Does nothing when the page has no popup view.
            27 -> (target as NewCoinPaymentPage).popupView?.lllIllllI1l()
            else -> (target as NewVipPaymentPage).popupView?.lllIllllI1l()
        }
    }
}
