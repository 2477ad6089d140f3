/*
 * Bundles many small deferred UI actions into one Runnable: the constructor stores a target object
 * and an integer kind, and run() switches on kind, casts target to the type that branch expects
 * and acts on it. The caller must pair each kind with a target of the matching type, because every
 * branch casts without checking and a mismatch throws ClassCastException. Any kind outside 0 to
 * 20, negatives included, falls to the else branch, which treats target as a UserDynamicsPage.
 * Several branches change views, which Android allows only on the main thread, so instances belong
 * on that thread.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.billing.PayOrderState
import app.chat.BaseChatActivity
import app.chat.WelcomeActivity
import app.chat.popup.DelayedPopup
import app.dispatch.CancelableTask
import app.chat.popup.ScrollSelectionTracker
import app.state.StateNotifier
import app.main.chat.MeTabFragment
import text.MainHandler
import app.user.UserManager
import app.dispatch.ReportHelper
import java.util.concurrent.Future
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.activity.FirstEditUserActivity
import com.zp.hotchat.activity.GreetSettingActivity
import com.zp.hotchat.activity.MainActivity
import com.zp.hotchat.activity.NewLoginActivity
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.widget.dynamic.DiscoverPage
import com.zp.hotchat.widget.label_show.LabelShow
import com.zp.hotchat.widget.recommend.PeopleFollowView
import com.zp.hotchat.widget.recommend.PeopleRecomView
import com.zp.hotchat.widget.user_domain.UserDynamicsPage
import userpage.DynamicsCountFunction

/**
 * Runs one of several deferred UI actions on [target], selected by [kind].
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val stateItem = target as ChatStateHolders.PendingUpdate.ChatStateItem
                // The done flag turns an already finished item into a no-op. Only unfinished items
                // report and force a refresh, and the report flag is true only when the holder's
                // state is 6.
                if (!stateItem.done) {
                    ReportHelper.reportState(stateItem.update.holder.state == 6, null)
                    stateItem.update.holder.refreshState(true)
                }
            }
            // Passing true allows interruption, so a task that is already running gets interrupted
            // instead of only losing its pending result.
            1 -> (target as CancelableTask).future.cancel(true)
            2 -> {
                val stateUpdate = (target as StateNotifier.Callback) as ChatStateHolders.ChatStateUpdate
                // The refresh is not forced and runs only while the holder is in state 2; any
                // other state leaves the holder untouched.
                if (stateUpdate.holder.state == 2) {
                    stateUpdate.holder.refreshState(false)
                }
            }
            3 -> (target as Future<*>).cancel(true)
            4 -> {
                val activity: BaseChatActivity = target as AccountNewActivity
                activity.dismissPopup()
            }
            5 -> {
                val activity = target as BaseChatActivity
                activity.active = true
            }
            6 -> {
                val activity = target as ChatActivity
                activity.binding.followTipLayout.visibility = View.GONE
            }
            7 -> {
                val activity = target as GreetSettingActivity
                activity.updateButtonState()
            }
            8 -> {
                val activity = target as WelcomeActivity
                activity.dismissPopup()
                // Users who still need a first profile edit go to FirstEditUserActivity and
                // everyone else goes to MainActivity, each with its own transition pair.
                // overridePendingTransition has to follow startActivity for the animation to
                // apply.
                if (UserManager.instance.needsFirstEdit()) {
                    activity.startActivity(Intent(activity, FirstEditUserActivity::class.java))
                    activity.overridePendingTransition(R.anim.al, R.anim.m)
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.overridePendingTransition(R.anim.n, R.anim.o)
                }
                activity.finish()
            }
            9 -> {
                val activity: BaseChatActivity = target as NewLoginActivity
                activity.showLoading()
            }
            10 -> {
                val image = target as ImageView
                // Only an AnimationDrawable can be stopped; any other drawable, or no drawable at
                // all, fails the check and is left as it is.
                if (image.drawable is AnimationDrawable) {
                    (image.drawable as AnimationDrawable).stop()
                }
            }
            11 -> {
                val popup = target as VideoViewerXPop
                // The ?. calls skip whichever view is null. When both views exist, the player is
                // shown and the cover is hidden.
                popup.mEcpPlayer?.visibility = View.VISIBLE
                popup.coverView?.visibility = View.GONE
            }
            12 -> {
                val state = target as PayOrderState
                // The state's pending id and order number are read when this runs, not when the
                // runnable was built, and are passed back into the same object.
                state.dispatchItem(state.pendingId, state.orderNo)
            }
            13 -> {
                val popup = target as DelayedPopup
                popup.showContent()
            }
            14 -> {
                val popup = target as MeTabFragment
                if (popup.binding.backIcon.drawable is AnimationDrawable) {
                    (popup.binding.backIcon.drawable as AnimationDrawable).stop()
                }
            }
            15 -> {
                val controller = target as ScrollSelectionTracker
                MainHandler.post(androidx.activity.lllIlllll1l_2(controller, 16))
            }
            16 -> {
                val page = target as DiscoverPage
                // The popup that gets dismissed belongs to whichever activity is current at run
                // time, which need not be the one hosting the page. A null activity, or one that
                // is not a BaseChatActivity, is skipped, and the release animation starts either
                // way.
                val current = ChatApplication.instance.currentActivity
                if (current is BaseChatActivity) {
                    current.dismissPopup()
                }
                page.mTllTopLoading?.startReleaseAnimation()
            }
            17 -> {
                val label = target as LabelShow
                val width = label.width
                label.height
                // The items are laid out against the view's current width, which is zero if this
                // runs before the view's first layout.
                label.layoutItems(width)
            }
            18 -> {
                val followView = target as PeopleFollowView
                // This reverses the swap in kind 11: the player is hidden and the background image
                // is shown.
                followView.mPlayer?.visibility = View.GONE
                followView.mIvBackground?.visibility = View.VISIBLE
            }
            19 -> {
                val activity = target as Activity
                (activity as BaseChatActivity).showLoading()
            }
            20 -> {
                val recomView = target as PeopleRecomView
                recomView.mIvBackground?.visibility = View.VISIBLE
            }
            else -> {
                val page = target as UserDynamicsPage
                val recyclerView = page.bd.recyclerView
                // The adapter is reattached only when the list holds a different one, so the list
                // is not reset when it already uses this adapter.
                if (recyclerView.adapter != page.mAdapter) {
                    recyclerView.adapter = page.mAdapter
                }
                // The user id is set before loadData runs with an empty string and true, and the
                // Int that loadData reports goes to a DynamicsCountFunction built from this page.
                page.mAdapter.userId = page.mUid
                page.mAdapter.loadData("", true, DynamicsCountFunction(page) as (Int) -> Unit)
            }
        }
    }
}
