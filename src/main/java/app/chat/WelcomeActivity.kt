/*
 * Shows a welcome screen that loops a local video behind several entry actions: three login
 * popups, a guest login and a language picker. setupViews fills the bd holder, and handleIntent,
 * the lifecycle overrides and the click handler all read it afterwards. handleIntent sizes and
 * starts the player, gives five views one shared click listener, and schedules the language hint.
 * At most one login popup is tracked in popupView, and dismissShownPopup closes it before a new
 * one opens or when two received event types arrive. The language picker's dismissal re-runs the
 * hint, which keeps scheduling the language notice until a tap on the language view stores a
 * preference flag.
 */
package app.chat

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.chat.event.ErrorEvent
import app.chat.event.EmptyEvent201
import app.chat.event.EmptyEvent202
import app.chat.event.Event
import app.coroutine.launchTask
import app.dispatch.ResultSubscriber
import app.country.LocaleUtil
import app.country.PrefsStore
import config.AppConfigHolder
import com.lxj.xpopup.interfaces.PopupEventListener
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as SimpleVideoCallback
import app.popup.DebouncedClickListener
import com.lxj.xpopup.core.PopupConfig
import app.statusbar.StatusBarStyler
import app.ui.holder.VideoCardHolder
import app.user.ViewUrlUtils
import app.util.TextFormatter
import app.util.ToastHelper
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.BottomListPopupView
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.LoginForgotPwdXPop
import com.zp.hotchat.dialog.LoginSignUpXPop
import com.zp.hotchat.dialog.LoginToXPop
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.widget.player.EmptyControlPlayer
import kotlinx.coroutines.Job

class WelcomeActivity : BaseChatActivity() {
    /**
     * Assigned only by setupViews, so reading it before that throws because it is lateinit.
     */
    lateinit var bd: VideoCardHolder
    var noticeAnimator: ObjectAnimator? = null
    /**
     * Guest-login task; the click handler checks it so a tap while the task is active starts
     * nothing.
     */
    @JvmField var job: Job? = null
    /**
     * The single popup this screen tracks; it is reset to null after dismissal so the same popup
     * is not dismissed twice.
     */
    private var popupView: BasePopupView? = null

    override fun setupViews() {
        val inflate = layoutInflater.inflate(R.layout.ax, null, false)
        // Holds the ID being looked up, so when a lookup returns null the run block exits and the
        // exception below names exactly that ID.
        var missingId = R.id.ib
        run {
            val videoPlayer = inflate.findViewById<EmptyControlPlayer>(missingId) ?: return@run
            missingId = R.id.pk
            val coverImage = inflate.findViewById<ImageView>(missingId) ?: return@run
            missingId = R.id.a4d
            val subtitleText = inflate.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.a5w
            val durationText = inflate.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.a6d
            val titleText = inflate.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.a6z
            val countText = inflate.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.a99
            val likeText = inflate.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.a_g
            val shareText = inflate.findViewById<TextView>(missingId) ?: return@run
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            val root = inflate as FrameLayout
            bd = VideoCardHolder(
                root,
                videoPlayer,
                coverImage,
                subtitleText,
                durationText,
                titleText,
                countText,
                likeText,
                shareText,
            )
            setContentView(root)
            // Leaves setupViews, so the throw below runs only when one of the lookups returned
            // null.
            return
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun handleIntent(intent: Intent) {
        val styler = StatusBarStyler.with(this)
        styler.darkFont(false, 0.2f)
        styler.commit()
        fullScreen = true
        // The two URLs are substituted into the t4 string, and the result must be a JSON array,
        // because Gson parses it into TextSpanInfo entries that are then applied to the agreement
        // text.
        val s = String.format(
            TextFormatter.getStringById(R.string.t4, null),
            ViewUrlUtils.INSTANCE.getTermsOfServiceUrl(), ViewUrlUtils.INSTANCE.getPrivacyPolicyUrl()
        )
        val textSpanInfoList = Gson().fromJson(s, Array<TextSpanInfo>::class.java)
        TextFormatter.applySpans(textSpanInfoList, bd.tvUserAgreement)
        bd.videoPlayer.setVideoAllCallBack(object : SimpleVideoCallback() {
            override fun onPrepared(p0: String?, vararg p1: Any?) {
                super.onPrepared(p0, *p1)
                // The player becomes visible only once the video is prepared.
                bd.videoPlayer.visibility = View.VISIBLE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
            }
        })
        // the player keeps a 269:480 aspect ratio across the full screen width
        bd.videoPlayer.layoutParams.height = (ChatApplication.getInstance().resources.displayMetrics.widthPixels.toFloat() / 269 * 480).toInt()
        // For example, a 1080 px wide screen gives 1080 / 269 * 480 ≈ 1927.1, which truncates to
        // 1927 px; requestLayout applies the new height.
        bd.videoPlayer.requestLayout()
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        bd.videoPlayer.isLooping = true
        // Plays the file at the configured local path, with setUp's cache flag passed as false,
        // and loops it because isLooping was set above.
        bd.videoPlayer.setUp("file://" + AppConfigHolder.getVideoPath(), false, "")
        bd.videoPlayer.startPlayLogic()

        // All five views share one listener, and onSingleClick tells them apart by comparing each
        // view with the holder's fields.
        mutableListOf(
            bd.likeText,
            bd.countText,
            bd.subtitleText,
            bd.durationText,
            bd.tvChoseLanguage,
        ).forEach {
            it?.setOnClickListener(clickListener)
        }

        // post defers the hint until the view's message queue runs it, after this setup has
        // returned.
        bd.tvChoseLanguage.post(Runnable { showLanguageHint() })
    }

    private fun dismissShownPopup() {
        val popup = popupView
        // Does nothing when no popup is tracked, so callers may run it before every new popup.
        if (popup != null) {
            popup.dismiss()
            popupView = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player before dismissing any popup that is still open.
        bd.videoPlayer.release()
        dismissShownPopup()
    }

    override fun onPause() {
        super.onPause()
        bd.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        bd.videoPlayer.onVideoResume()
    }

    fun showLanguageHint() {
        // Moves the language view's end margin between -150 dp and 16 dp in pixels, and the click
        // handler passes the same two values in reverse order; adding 0.5f before truncation
        // rounds them, so density 2.0 gives 32.5 → 32 and -299.5 → -299.
        ViewMarginAnimationHelper.animateMargin(
            bd.tvChoseLanguage, "endMargin", 400, 0,
            (-150 * ChatApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt(),
            (16 * ChatApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt(),
        )
        // Cancels any running notice animation before a new one may be scheduled.
        noticeAnimator?.cancel()
        // Until this flag is set by tapping the language view, the language notice bounces beside
        // it 500 ms after each hint (the picker's onDismiss calls this method again).
        if (!PrefsStore.getInstance().getBoolean("notice_chose_language", false)) {
            bd.tvChoseLanguage.postDelayed(ResultSubscriber(this, 3), 500)
        }
    }

    fun showForgotPwdPopup() {
        dismissShownPopup()
        val popupInfo = PopupConfig()
        popupInfo.hasShadowBg = false
        popupInfo.isDestroyOnDismiss = true
        // The popup is destroyed on dismissal, so each call builds a fresh one.
        popupView = LoginForgotPwdXPop(this).apply {
            this.popupInfo = popupInfo
            show()
        }
    }

    fun showLanguagePicker() {
        val localeNamesMap = LocaleUtil.localeNamesMap
        val language = PrefsStore.getInstance().getString("language", "")

        val keys = localeNamesMap.keys.toList()
        // keys and values come from the same map in the same order, so key i appears at list
        // position i + 1. For example, if the saved language is the second key, indexOf returns 1
        // and position 2 is checked.
        val mutableList = localeNamesMap.values.map { it.toString() }.toMutableList()
        mutableList.add(
            0, resources.getString(R.string.wr)
        )

        // position 0 is the extra entry added above, so a missing language selects it
        val activeIndex = keys.indexOf(language) + 1
        val popupInfo = PopupConfig()
        // The 15 dp offset is converted to pixels and left as a float, without rounding.
        popupInfo.offsetX = 15 * ChatApplication.getInstance().resources.displayMetrics.density
        popupInfo.listener = object : PopupEventListener() {
            override fun onDismiss(popupView: BasePopupView) {
                // Every dismissal of the picker re-runs the hint, which brings the language view
                // back out.
                showLanguageHint()
            }
        }
        val title = ChatApplication.getInstance().getString(R.string.d1)
        val listPopup = BottomListPopupView(this, 0, R.layout.hy)
        listPopup.setStringData(title, mutableList.toTypedArray(), null)
        listPopup.setCheckedPosition(activeIndex)
        listPopup.setOnSelectListener(androidx.activity.result.lllIlllll1I_2.llllIllllll1)
        listPopup.popupInfo = popupInfo
        listPopup.show()
    }

    private val clickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            val popupInfo: PopupConfig
            // countText opens LoginToXPop, the only popup here that auto-dismisses and carries a
            // listener (ForgotPasswordPopupListener).
            if (v == bd.countText) {
                dismissShownPopup()
                val autoDismiss = PopupConfig()
                autoDismiss.isAutoDismiss = true
                autoDismiss.hasShadowBg = false
                autoDismiss.listener = ForgotPasswordPopupListener(this@WelcomeActivity)
                autoDismiss.isDestroyOnDismiss = true
                popupView = LoginToXPop(this@WelcomeActivity)
                    .apply { this.popupInfo = autoDismiss }
                    .apply { show() }
                return
            }

            if (v == bd.likeText) {
                dismissShownPopup()
                popupInfo = PopupConfig()
                popupInfo.hasShadowBg = false
                popupInfo.isDestroyOnDismiss = true
                popupView = LoginSignUpXPop(this@WelcomeActivity)
                    .apply { this.popupInfo = popupInfo }
                    .apply { show() }
                return
            }

            if (v == bd.subtitleText) {
                showForgotPwdPopup()
                return
            }

            if (v == bd.durationText) {
                // Ignores repeat taps while the guest-login task is still active.
                if (job?.isActive == true) return
                showLoading()
                // The task runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed; failures go to LoginErrorHandler2.
                job = launchTask(lifecycleScope,
                    { loginGuestCoroutine() },
                    { LoginErrorHandler2(this@WelcomeActivity).invoke(it) }
                )
                return
            }

            if (v == bd.tvChoseLanguage) {
                // Reverses the hint animation, and hides the notice image while the picker is
                // open.
                ViewMarginAnimationHelper.animateMargin(
                    bd.tvChoseLanguage, "endMargin", 400, 0,
                    (16 * ChatApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt(),
                    (-150 * ChatApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt(),
                )
                bd.coverImage.visibility = View.GONE
                noticeAnimator?.cancel()
                showLanguagePicker()
                // Stored only after the picker is shown; once set, later showLanguageHint calls
                // schedule no more notices.
                PrefsStore.getInstance().putBoolean("notice_chose_language", true)
            }
        }
    }

    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        if (event is ErrorEvent) {
            // Shows the error message as a toast 500 ms later, posted through countText's message
            // queue.
            bd.countText.postDelayed({ ToastHelper.INSTANCE.showToast(event.message) }, 500)
        } else if (event is EmptyEvent202) {
            // Both empty event types close the tracked popup through
            // ChatApplication.runOnCurrentActivity.
            ChatApplication.runOnCurrentActivity { dismissShownPopup() }
        } else if (event is EmptyEvent201) {
            ChatApplication.runOnCurrentActivity { dismissShownPopup() }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}

// The binding's generic names for the language chooser (a4d) and the agreement line (a_g).
private val VideoCardHolder.tvChoseLanguage get() = titleText
private val VideoCardHolder.tvUserAgreement get() = shareText
// The names ResultSubscriber kind 3 (the language notice) uses: the language chooser and the
// notice image beside it (pk), which a tap on the chooser hides.
val VideoCardHolder.tvLanguage: TextView get() = titleText
val VideoCardHolder.ivLanguageNotice: ImageView get() = coverImage
