/*
 * Runs one of many small deferred actions chosen by an integer code, each branch casting the
 * single src object to the type it expects and then calling into it. Callers build an instance
 * with a target and a code and hand it to anything that accepts a Runnable. The branches share no
 * state with one another; the state they touch lives on the cast object, such as a cache lock or a
 * storage map. The code and the src type must match, since a mismatch throws ClassCastException
 * inside run().
 */
package app.callbacks

import android.content.Context
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.activity.FirstEditUserActivity
import com.zp.hotchat.activity.NewLoginActivity
import com.zp.hotchat.activity.SystemSettingActivity
import com.zp.hotchat.activity.VideoCallActivity
import com.zp.hotchat.entity.AppConfig
import com.zp.hotchat.entity.GreetItem
import com.zp.hotchat.entity.HCUserInfo
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.widget.gift.GiftPageWidget
import com.zp.hotchat.widget.gift.PackagePageWidget
import com.zp.hotchat.widget.layout.ZoomAnimatorListener
import com.zp.hotchat.widget.lkSwitchBar.ScalableView
import com.zp.hotchat.widget.task.CheckInGroupWidget
import com.zp.hotchat.widget.wallet.AccountCenterPage
import com.zp.hotchat.widget.wallet.BillConsumePage
import com.zp.hotchat.widget.wallet.NewVipPaymentPage
import com.zp.hotchat.widget.wallet.VipCenterPage
import app.dispatch.ActionRunnable
import app.dispatch.TaskRunnable
import app.dispatch.UiTaskRunnable
import app.chat.BaseChatActivity
import app.chat.WelcomeActivity
import app.chat.event.TargetEvent
import app.chat.popup.BillingManager
import app.chat.popup.ScrollSelectionTracker
import config.AppConfigHolder
import app.country.LocalStorage
import app.dialog.ui.DelayedLaunchTask
import app.bus.EventHub as EventDispatcher
import app.main.chat.MainImFragment
import app.player.PlayerManager as MediaPlayerManager
import app.user.MediaPlayerCallback
import app.user.MessageNotifier
import app.user.PopupManager
import app.user.UserManager
import app.user.ViewUrlUtils
import app.util.CryptoUtils
import app.util.FileUtils2
import app.util.TextFormatter
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.google.gson.Gson

/**
 * Runs one deferred action on [src]; [type] selects which one.
 */
class ActionRunnable3 (val src: Any, val type: Int) : Runnable {
    /**
     * Picks the branch by type alone, so every code outside 0 to 25, negatives included, falls
     * through to the final VipCenterPage branch.
     */
    override fun run() {
        when(type) {
            0 -> {
                val msgCache = src as MessageCache
                // Marking closed and notifying the listener happen under the cache's own lock, so
                // other code synchronized on the same lock sees both changes together.
                synchronized(msgCache.lock) {
                    msgCache.closed = true
                    msgCache.listener.onClose()

                    // The cache is closed here only when nothing still holds it open; with a
                    // nonzero openCount this branch leaves it unclosed.
                    if (msgCache.openCount == 0) {
                        msgCache.close()
                    }
                }
            }
            1 -> {
                val surface = src as Surface
                surface.release()
            }
            2 -> {
                val block = src as () -> Unit
                block()
            }
            3 -> {
                val context = src as Context
                // The pool has zero core threads and at most one, with no keep-alive, so the
                // single worker thread can end once the queue is empty and UiTaskRunnable(context,
                // 6) runs off the calling thread.
                val executor = ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                executor.execute(UiTaskRunnable(context, 6))
            }
            4 -> {
                val activity = src as AccountNewActivity
                activity.refreshViews()
            }
            5 -> {
                val activity = src as ChatActivity
                // Chooses between the two emoji button images from whether the emoji popup is
                // showing at the moment this runs.
                val isShowing = activity.emojiPopup.isShowing()
                activity.binding.emojiButton.setImageResource(if (isShowing) R.drawable.ni else R.drawable.nh)
            }
            6 -> {
                val activity = src as FirstEditUserActivity
                activity.dismissPopup()
            }
            7 -> {
                val activity = src as WelcomeActivity
                activity.postWindowRefresh()
                activity.dismissLoading()
                // Schedules ActionRunnable(activity, 8) 100 ms later through the count text view's
                // message queue, after the window refresh and loading dismissal above.
                activity.bd.countText.postDelayed(ActionRunnable(activity, 8), 100)
            }
            8 -> {
                val activity = src as NewLoginActivity
                val config = AppConfigHolder.config?.appConfigBase
                // A missing config or base config gives 0, which hides all three rows.
                val statBit = config?.thirdLoginStat ?: 0
                // Each row is shown by its own bit of thirdLoginStat: 1 for controlRow, 2 for
                // infoRow, 8 for footerRow. For example, 9 (1 + 8) shows controlRow and footerRow
                // and hides infoRow. Bit 4 is not read here.
                activity.bd.controlRow.visibility  = if ((statBit and 1) != 0) View.VISIBLE else View.GONE
                activity.bd.infoRow.visibility = if ((statBit and 2) != 0) View.VISIBLE else View.GONE
                activity.bd.footerRow.visibility = if ((statBit and 8) != 0) View.VISIBLE else View.GONE
            }
            9 -> {
                val activity = src as SystemSettingActivity
                // Recomputes the displayed size from the cache root directory each time it runs,
                // so the text reflects the directory at that moment.
                activity.binding.cacheSizeText.text = FileUtils2.getFormattedCacheSize(activity, UserManager.getInstance().getCacheRootDir());
            }
            10 -> {
                val callback = src as MediaPlayerCallback
                // Replaces whatever callback the shared player manager held before with this one.
                MediaPlayerManager.getInstance().callback = callback;
            }
            11 -> {
                val item = src as GreetItem
                // Posts a TargetEvent carrying the greet item's sender IM id and -2 on the shared
                // event hub.
                EventDispatcher.getInstance().post(TargetEvent(item.fromImId, -2))
            }
            12 -> {
                val notifier = src as MessageNotifier
                // Plays at full volume on both channels with priority 2 and rate 1.0. A loop value
                // of -1 makes SoundPool repeat until stopped, and the returned stream id is kept
                // on the notifier so that stream can be addressed later.
                notifier.streamId = notifier.soundPool.play(notifier.callSoundId, 1.0f, 1.0f, 2, -1, 1.0f)
            }
            13 -> {
                val sc = src as PopupManager.PopupData
                sc.lastPopup?.closeDrawer()
                sc.lastPopup = null
                // Records the close time in whole seconds since the epoch. Integer division drops
                // the milliseconds.
                sc.lastClose = Date().time / 1000
                sc.isOpen = false
            }
            14 -> {
                val fragment = src as MainImFragment
                fragment.notifyUnreadCount()
            }
            15 -> {
                val billingManager = src as BillingManager
                billingManager.listener.onReady()
                Log.d("BillingManager", "client init success，start request unconsumed order")
                val action = app.dispatch.ActionRunnable3(billingManager, 16)
                if (billingManager.ready) action.run() else billingManager.executeServiceRequest(action)
            }
            16 -> {
                val stracker = src as ScrollSelectionTracker
                stracker.selectedView?.stop()
            }
            17 -> {
                // Flush dirty entries, then reload the decrypted entries from the cache directory once.
                val localStorage = src as LocalStorage
                // Saves every dirty entry under its key before the map is cleared below, so
                // unsaved changes are written out first.
                for ((key, value) in localStorage.mStorageMap) {
                    if (value.dirty)
                        value.saveToFile(key)
                }
                localStorage.mStorageMap.clear()
                if (!localStorage.ready) {
                    val dir = File(UserManager.getInstance().getCacheRootDir())
                    if (!dir.exists())
                        dir.mkdirs()
                    // listFiles returns null when the directory cannot be listed, and that case
                    // becomes an empty array so the loop simply does nothing.
                    val files = dir.listFiles() ?: arrayOf()
                    for (i in files.indices) {
                        // Only plain files become entries, and each file's name is used as its
                        // key.
                        if (!files[i].isDirectory) {
                            val key = files[i].name
                            var value = FileUtils2.readFileLines(files[i].absolutePath)
                            value = CryptoUtils.decryptWithKey(value, "bHl5QDIwMTY=")
                            // A file whose decrypted content is empty gets no entry.
                            if (value.isNotEmpty()) {
                                // The four known keys get typed entries, and any other key is
                                // stored with Any as its type.
                                when(key) {
                                    "sent_items" -> {
                                        localStorage.mStorageMap[key] = LocalStorage.Entry<Array<Long>>(value, Array<Long>::class.java)
                                    }
                                    "app_config" -> {
                                        localStorage.mStorageMap[key] = LocalStorage.Entry<AppConfig>(value, AppConfig::class.java)
                                    }
                                    "user-info" -> {
                                        localStorage.mStorageMap[key] = LocalStorage.Entry<HCUserInfo>(value, HCUserInfo::class.java)
                                    }
                                    "greet_plan_engine" -> {
                                        localStorage.mStorageMap[key] = LocalStorage.Entry<Array<GreetItem>>(value, Array<GreetItem>::class.java)
                                    }
                                    else -> {
                                        localStorage.mStorageMap[key] = LocalStorage.Entry<Any>(value, Any::class.java)
                                    }
                                }
                            }
                        }
                    }
                    // Set after loading, so a later run skips the reload but still performs the
                    // flush and clear above.
                    localStorage.ready = true
                }
            }
            18 -> {
                val widget = src as GiftPageWidget
                // Four items fit per row after removing mSpaceH on both sides. For example, a
                // width of 1000 with mSpaceH 20 gives (1000 - 40) / 4 = 240.
                val realItemWidth = (widget.width - widget.mSpaceH * 2) / 4
                // Items are repositioned only when the computed width differs from the stored one,
                // so repeated runs at the same width do nothing.
                if (realItemWidth != widget.mItemWidth) {
                    widget.mItemWidth = realItemWidth
                    for (i in widget.mGiftItemWidgetArray.keys) {
                        // The loop stops at the first key of 8 or more.
                        if (i >= 8)
                            break
                        val child = widget.mGiftItemWidgetArray.get(i) ?: continue
                        // A view that already has a parent cannot be added again, so each child is
                        // detached before being re-added at its new position.
                        if (child.parent != null)
                            (child.parent as ViewGroup).removeView(child)
                        val position = widget.calcItemPosition(i)
                        var params: ViewGroup.LayoutParams? = child.layoutParams
                        // Reuses existing FrameLayout params and updates their margins and width.
                        // Any other params are replaced with new ones that use the item width and
                        // a wrap_content height.
                        if (params is FrameLayout.LayoutParams) {
                            params.marginStart = position.x
                            params.topMargin = position.y
                            params.width = widget.mItemWidth
                        } else {
                            val lParams = FrameLayout.LayoutParams(widget.mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            lParams.marginStart = position.x
                            lParams.topMargin = position.y
                            params = lParams
                        }
                        widget.addView(child, params)
                    }
                }
            }
            19 -> {
                val widget = src as PackagePageWidget
                widget.layoutItems()
            }
            20 -> {
                val listener = src as ZoomAnimatorListener
                val coordinatorLayout = listener.coordinatorLayout
                if (coordinatorLayout.zoomCallback != null) {
                    coordinatorLayout.animator.pause()
                    Objects.requireNonNull(listener.coordinatorLayout)
                    throw NullPointerException()
                }
            }
            21 -> {
                val chatEdit = src as ScalableView
                val visibility = chatEdit.lastDotViewVisibility
                // Restores the remembered dot visibility only when it is not GONE and the view is
                // not in its selected state.
                if (visibility != View.GONE && !chatEdit.selectedState) {
                    chatEdit.dotView?.visibility = visibility
                }
            }
            22 -> {
                val widget = src as CheckInGroupWidget
                widget.requestLayout()
            }
            23 -> {
                val page = src as AccountCenterPage
                val parser = Gson()
                // The t5 string is filled with the terms-of-service and privacy-policy URLs, then
                // parsed by Gson as a JSON array of TextSpanInfo.
                val infoArr = parser.fromJson(
                    TextFormatter.getStringById(R.string.t5, null).format(
                        ViewUrlUtils.INSTANCE.termsOfServiceUrl,
                        ViewUrlUtils.INSTANCE.privacyPolicyUrl), Array<TextSpanInfo>::class.java)
                // The span descriptions are applied to the privacy policy text view.
                TextFormatter.applySpans(infoArr, page.bd.tvPrivacyPolicy)
            }
            24 -> {
                val page = src as BillConsumePage;
                val ctx = ChatApplication.getInstance().currentActivity
                // The current activity refreshes its window only when it is a BaseChatActivity.
                // The loading view below is hidden in every case.
                if (ctx is BaseChatActivity) {
                    ctx.postWindowRefresh()
                }
                page.bd.loadingView.visibility = View.GONE
            }
            25 -> {
                val page = src as NewVipPaymentPage
                page.resetPayItem()
                // Passes the VideoCallActivity class name as the only name argument and an empty
                // second array to the scheduled DelayedLaunchTask.
                ChatApplication.getInstance().scheduleTask(DelayedLaunchTask(), arrayOf(VideoCallActivity::class.java.name), arrayOf())
            }
            else -> {
                val page = src as VipCenterPage
                // Nothing is called when the page has no third-party popup.
                page.thirdPartyPopup?.lllIllllI1l()
            }
        }
    }
}
