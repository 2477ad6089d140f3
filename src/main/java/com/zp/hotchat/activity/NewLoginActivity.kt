/*
 * Runs the login screen. It plays a looping background video and sends taps on each login option
 * to one debounced click listener, which opens an account or forgot-password popup, starts Google
 * sign-in, launches a quick-login coroutine or opens a language picker. After a Google sign-in,
 * onActivityResult passes the account to fetchCountryAndLogin, which looks up a country code over
 * HTTP and then posts an encrypted login form. At most one popup is tracked in popupView, and
 * dismissPopup2 closes it before another opens. handleIntent and every click handler read bd, so
 * setupViews has to run first.
 */
package com.zp.hotchat.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.llIllll1l_2
import androidx.lifecycle.lifecycleScope
import app.http.HttpRequest
import io.reactivex.Observable
import app.util.ToastHelper
import app.statusbar.StatusBarStyler
import app.chat.LoginNavigator
import app.chat.LanguageNoticeRunnable
import app.chat.BaseChatActivity
import base.LoginAction
import app.chat.LoginErrorHandler
import app.chat.LoginPopupListener
import app.ui.holder.VideoItemHolder
import app.callbacks.ActionRunnable2
import app.popup.DebouncedClickListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.BottomListPopupView
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.LoginForgotPwdXPop
import com.zp.hotchat.dialog.LoginToXPop
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.widget.player.EmptyControlPlayer
import kotlinx.coroutines.Job
import app.chat.event.EmptyEvent201
import app.chat.event.EmptyEvent202
import app.chat.event.ErrorEvent
import app.chat.event.Event
import app.coroutine.launchTask
import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.lxj.xpopup.interfaces.PopupEventListener
import schedulers.LooperSchedulers
import config.AppConfigHolder
import app.account.ApiBase
import app.account.ApiClient
import org.json.JSONObject
import com.lxj.xpopup.core.PopupConfig
import app.dispatch.ActionRunnable
import io.reactivex.Observer
import schedulers.RxSchedulers
import app.country.PrefsStore
import app.country.LocaleUtil
import app.user.ProfileInfoHandler
import app.user.UserManager
import app.user.ViewUrlUtils
import app.util.TextFormatter
import app.callbacks.ActionRunnable3
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import views.ViewFinder
import java.util.Locale

class NewLoginActivity : BaseChatActivity() {
    /**
     * Assigned only in setupViews. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bd: VideoItemHolder

    /** The binding for the Java runnables of this screen (the same object as bd). */
    @JvmField
    var binding: VideoItemHolder? = null

    /**
     * The quick-login coroutine. A tap on quick login is ignored while this job is still active,
     * so a second request cannot start.
     */
    var loadingTask: Job? = null
    /**
     * The account or forgot-password popup currently shown. The language picker is never stored
     * here, so dismissPopup2 does not close it.
     */
    var popupView: BasePopupView? = null

    var marginAnimator: ObjectAnimator? = null

    /**
     * One listener is shared by every login view, and the when below chooses a branch by view
     * identity. Views that match no branch, or that match an empty branch, do nothing.
     */
    val clickListener = object : DebouncedClickListener() {

        override fun onSingleClick(v: View) {
            val activity = this@NewLoginActivity

            when (v) {
                activity.bd.accountLoginView -> {
                    // Closes any earlier popup so two dialogs never stack, before the new one
                    // replaces the reference.
                    activity.dismissPopup2()
                    val config = PopupConfig().apply {
                        dismissOnBackPressed = true
                        // The back key closes this popup but an outside touch does not. It is
                        // destroyed on dismiss, so each tap builds a fresh one.
                        dismissOnTouchOutside = false
                        popupCallback = LoginPopupListener(activity)
                        destroyOnDismiss = true
                    }
                    val popup: BasePopupView = LoginToXPop(activity)
                    popup.popupInfo = config
                    popup.show()
                    activity.popupView = popup
                }
                activity.bd.otherLoginView -> {
                }

                activity.bd.googleLoginView -> {

                    // When the application has no Google sign-in client, this returns from
                    // onSingleClick and nothing happens. Otherwise the result comes back in
                    // onActivityResult under RC_SIGN_IN.
                    val signInIntent = ChatApplication.instance.googleSignInClient?.signInIntent ?: return
                    activity.startActivityForResult(signInIntent, RC_SIGN_IN);

                }
                activity.bd.moreLoginView -> {

                }
                activity.bd.forgotPwdView -> {
                    activity.showForgotPwdPopup()
                }

                activity.bd.quickLoginView -> {
                    val lt = activity.loadingTask
                    if (lt != null && lt.isActive) {
                        return
                    }

                    activity.showLoading()

                    // Runs LoginAction in lifecycleScope, so the job is cancelled with the
                    // activity. Failures go to LoginErrorHandler, and the job is kept for the
                    // guard above.
                    activity.loadingTask = launchTask(
                        activity.lifecycleScope,
                        LoginAction(activity, null),
                        { LoginErrorHandler(activity).invoke(it) }
                    )
                }

                activity.bd.tvChoseLanguage -> {
                    // Animates the chooser's endMargin over 400 ms from index 0 (16dp) to index 1
                    // (-150dp), sliding it out. With density 2 the values are (32 + 0.5).toInt() =
                    // 32 and (-300 + 0.5).toInt() = -299, because toInt truncates toward zero.
                    ViewMarginAnimationHelper.animateMargin(
                            activity.bd.tvChoseLanguage,
                            "endMargin",
                            400L,
                            0,
                             *IntArray(2) {
                                 val density = ChatApplication.instance.resources.displayMetrics.density
                                 if (it == 0) (16 * density + 0.5f).toInt() else (-150 * density + 0.5f).toInt()

                         }
                    )

                    activity.bd.languageTipView.visibility = View.GONE

                    // Stops any animator held in marginAnimator before the picker opens.
                    activity.marginAnimator?.cancel()
                    this@NewLoginActivity.showLanguagePicker()

                    // Once this flag is saved, showLanguageHint no longer posts the delayed
                    // language notice.
                    PrefsStore.instance.putBoolean("notice_chose_language", true)

                }
            }
        }
    }

    /**
     * Runs when the language picker is dismissed. It reverses the click animation, with index 0 at
     * -150dp and index 1 at 16dp, so the chooser slides back. It then posts the notice after 500
     * ms only while the preference flag is still unset.
     */
    fun showLanguageHint() {
        ViewMarginAnimationHelper.animateMargin(
            bd.tvChoseLanguage,
            "endMargin",
            400L,
            0,
            *IntArray(2) {
                val density = ChatApplication.instance.resources.displayMetrics.density
                if (it == 1) (16 * density + 0.5f).toInt() else (-150 * density + 0.5f).toInt()
            }
        )

        marginAnimator?.cancel()

        if (PrefsStore.instance.getBoolean("notice_chose_language", false)) {
            return
        }
        bd.tvChoseLanguage.postDelayed(LanguageNoticeRunnable(this, 1), 500L)
    }

    /**
     * Same tracking as the account popup, but no popup callback is attached and only the outside
     * touch is disabled.
     */
    fun showForgotPwdPopup() {
        dismissPopup2()
        val config = PopupConfig().apply {
            dismissOnTouchOutside = false
            destroyOnDismiss = true
        }
        val popup: BasePopupView = LoginForgotPwdXPop(this)
        popup.popupInfo = config

        popup.show()
        popupView = popup
    }

    /**
     * The first row is a fixed string and the locale names follow in map order. A saved key at map
     * position p therefore selects row p + 1. For example, the third key (p = 2) selects row 3,
     * and a missing key (p = -1) selects row 0. This relies on keys and values of the same map
     * iterating in the same entry order.
     */
    fun showLanguagePicker() {
        val languageMap = LocaleUtil.getLocaleNames() as Map<String, String>
        val addrStr = PrefsStore.instance.getString("language", "")
        val languages = languageMap.keys
        val index = languages.indexOfFirst {
            it == addrStr
        }

        val items = languageMap.values.toMutableList().apply {
                add(0, this@NewLoginActivity.resources.getString(R.string.wr))
        }

        val config = PopupConfig().apply {
            // A 15dp corner radius converted to pixels, for example 30 px at density 2.
            borderRadius = ChatApplication.instance.resources.displayMetrics.density * 15.0f
            popupCallback = object : PopupEventListener() {
                // Runs showLanguageHint on every close, whether or not a language was picked.
                override fun onDismiss(popupView: BasePopupView) {
                    showLanguageHint()
                }
            }
        }
        val title = ChatApplication.instance.resources.getString(R.string.d1)

        val popup = BottomListPopupView(this, 0, R.layout.hy)
        popup.lIllI11Il = title
        popup.lIllI11I = items.toTypedArray()
        popup.lIllI11I1 = null
        // 0 when the saved language is not in the list, else its position after the first item
        popup.lIllI111 = index + 1
        popup.lIllI111l = androidx.activity.result.lllIlllll1I_2.llllIllllll1
        popup.popupInfo = config

        popup.show()
    }


    /**
     * Before each lookup, id is set to the view about to be searched, so if a lookup returns null
     * the exception below names the first missing view. Only when all ten views are found is the
     * holder built, stored in both bd and binding, and set as the content view.
     */
    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.b4, null, false)
        var id = R.id.ib
        val player = ViewFinder.findChildViewById(view, R.id.ib) as EmptyControlPlayer?
        if (player != null) {
            id = R.id.pk
            val imageView = ViewFinder.findChildViewById(view, R.id.pk) as ImageView?
            if (imageView != null) {
                id = R.id.rn
                val layout = ViewFinder.findChildViewById(view, R.id.rn) as LinearLayout?
                if (layout != null) {
                    id = R.id.rr
                    val layout1 = ViewFinder.findChildViewById(view, R.id.rr) as LinearLayout?
                    if (layout1 != null) {
                        id = R.id.rs
                        val layout2 = ViewFinder.findChildViewById(view, R.id.rs) as LinearLayout?
                        if (layout2 != null) {
                            id = R.id.sm
                            val layout3 = ViewFinder.findChildViewById(view, R.id.sm) as LinearLayout?
                            if (layout3 != null) {
                                id = R.id.a4d
                                val textView = ViewFinder.findChildViewById(view, R.id.a4d) as TextView?
                                if (textView != null) {
                                    id = R.id.a5d
                                    val textView1 = ViewFinder.findChildViewById(view, R.id.a5d) as TextView?
                                    if (textView1 != null) {
                                        id = R.id.a5w
                                        val textView2 = ViewFinder.findChildViewById(view, R.id.a5w) as TextView?
                                        if (textView2 != null) {
                                            id = R.id.a_g
                                            val textView3 = ViewFinder.findChildViewById(view, R.id.a_g) as TextView?
                                            if (textView3 != null) {
                                                val root = view as FrameLayout
                                                bd = VideoItemHolder(
                                                    root, player, imageView, layout, layout1,
                                                    layout2, layout3, textView, textView1, textView2, textView3
                                                )
                                                binding = bd
                                                setContentView(root)
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup. id still holds that view's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Sets up the screen after setupViews. It styles the status bar, renders the agreement line,
     * sizes and starts the background video, and attaches clickListener to the seven login views.
     */
    override fun handleIntent(intent: Intent) {
        StatusBarStyler.with(this).also {
            it.setDarkFont(false, 0.2f)
            it.init()
        }

        fullScreen = true

        // The resource string is a JSON array with two format slots, filled with the terms and
        // privacy URLs and then parsed into span descriptions. If the formatted text is not valid
        // JSON, Gson throws here.
        val lic: Array<TextSpanInfo> = Gson().fromJson(String.format(
            TextFormatter.getStringById(R.string.t4, null),
            ViewUrlUtils.INSTANCE.getTermsOfServiceUrl(),
            ViewUrlUtils.INSTANCE.getPrivacyPolicyUrl()
        ), Array<TextSpanInfo>::class.java)

        TextFormatter.applySpans(lic, bd.tvUserAgreement)

        bd.videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                // The player is made visible once the video is prepared.
                bd.videoPlayer.visibility = View.VISIBLE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }
        })
        // The player is two pixels wider than the screen, and its height keeps a 416:720 ratio.
        // For example, width 1080 gives 1082, and 1082 / 416 * 720 ≈ 1872.7, which toInt turns
        // into 1872.
        val screenWidth = ChatApplication.instance.resources.displayMetrics.widthPixels + 2
        val screenHeight = screenWidth.toFloat() / 416 * 720

        bd.videoPlayer.apply {
            layoutParams.height = screenHeight.toInt()
            layoutParams.width = screenWidth
            requestLayout()
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)

        bd.videoPlayer.isLooping = true
        // Plays a local file from the configured path. Together with isLooping it repeats
        // indefinitely.
        bd.videoPlayer.setUp("file://${AppConfigHolder.getVlogPath()}", false, "")
        bd.videoPlayer.startPlayLogic()

        val v = bd
        // The array holds nullable views, and the safe call skips any that are null.
        arrayOf<View?>(
            v.accountLoginView, v.quickLoginView, v.otherLoginView, v.googleLoginView, v.moreLoginView, v.forgotPwdView, v.tvChoseLanguage).forEach {
            it?.setOnClickListener(clickListener)
        }

        bd.tvChoseLanguage.post(androidx.activity.lllIlllll1l_2(this, 6))
        window.decorView.post(ActionRunnable3(this, 8))
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Request code that onActivityResult matches to pick out the Google sign-in result.
         */
        private const val RC_SIGN_IN = 100
        private const val TAG = "zp_login"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch block.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful
                val account: GoogleSignInAccount = task.getResult(
                    ApiException::class.java
                )!!
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.id)
                fetchCountryAndLogin(account)


            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Log.w(TAG, "Google sign in failed :$e")
                val message = "Google sign in failed"
                if (message.isNotEmpty()) {
                    try {
                        // Reuses one shared toast. It is created on first use, and after that only
                        // its text changes, so repeated failures replace the message instead of
                        // queuing new toasts.
                        val toast = ToastHelper.toast
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.instance, message, Toast.LENGTH_LONG)
                        } else {
                            toast.setText(message)
                        }
                        ToastHelper.toast?.show()
                    } catch (e1: Exception) {
                        llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                    }
                }
            }
        }
    }

    /**
     * Posts ActionRunnable(this, 9) to the decor view first. The GET to json/ runs on the IO
     * scheduler, and its result is delivered on the user manager's scheduler. The login request is
     * sent only from onComplete, so if the lookup errors, onError swallows it and no login
     * happens.
     */
    fun fetchCountryAndLogin(prefillAccount: GoogleSignInAccount) {
        window.decorView.post(ActionRunnable(this, 9))

        // Look up the country code first, then log in with the Google account
        val request = Observable.fromCallable { HttpRequest.get(app.account.ApiClient.urlOf("json/")).execute().use { it.body?.string() ?: "" } }
        if (request == null) {
            return
        }
        request.subscribeOn(RxSchedulers.IO)
            .observeOn(UserManager.getInstance().scheduler())
            .subscribe(object : Observer<String> {

           // Stays empty when the body is empty, is not JSON, or has no countryCode, because
           // JSONObject and getString throw and the catch ignores the error.
           var countryCode = ""

            override fun onNext(t: String) {
                try {
                    val jsonObj = JSONObject(t)
                    // The code is lowercased with Locale.ROOT so the result does not depend on the
                    // device locale.
                    countryCode = jsonObj.getString("countryCode").lowercase(Locale.ROOT)
                } catch (e: Exception) {
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
                val userManager = UserManager.getInstance()
                val id = prefillAccount.id ?: ""
                val displayName = prefillAccount.displayName
                val avatar = prefillAccount.photoUrl?.toString()
                val email = prefillAccount.email
                // countryCode is never null here, so the country field is always sent, as an empty
                // string when the lookup gave nothing.
                val country: String? = countryCode
                // Creates the shared client lazily on first login.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                val client = ApiClient.instance!!
                val params = ArrayList<ApiBase.FormParam>()
                params.add(ApiBase.formParam("grant_type", 1.toString()))
                // open_id is always sent and falls back to an empty string. Nickname, avatar and
                // account are added only when the Google account provides them.
                params.add(ApiBase.formParam("open_id", id))
                if (displayName != null) {
                    params.add(ApiBase.formParam("nickname", displayName))
                }
                if (avatar != null) {
                    params.add(ApiBase.formParam("avatar", avatar))
                }
                if (email != null) {
                    params.add(ApiBase.formParam("account", email))
                }
                if (country != null) {
                    params.add(ApiBase.formParam("country", country))
                }
                // The form fields are packed by buildEncryptedBody and sent on IO. The response is
                // handled by ProfileInfoHandler on the looper of the user manager's handler, under
                // the key "WF_user-info_0".
                client.service.login(ApiBase.buildEncryptedBody(*params.map { it }.toTypedArray()))
                    .subscribeOn(RxSchedulers.IO)
                    .observeOn(LooperSchedulers.from(userManager.handler.looper))
                    .subscribe(ProfileInfoHandler(userManager, "WF_user-info_" + 0L))
            }

            override fun onError(e: Throwable) {
            }

        })

    }

    /**
     * Safe to call when nothing is shown. Clearing the field keeps a dismissed popup from being
     * dismissed again.
     */
    fun dismissPopup2() {
        popupView?.dismiss()
        popupView = null
    }


    /**
     * Releases the video player and closes any tracked popup. Both rely on bd, so they assume
     * setupViews has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        bd.videoPlayer.release()
        dismissPopup2()
    }

    /**
     * Pauses the background video while the screen is not visible.
     */
    override fun onPause() {
        super.onPause()
        bd.videoPlayer.onVideoPause()
    }

    /**
     * Resumes the video that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        bd.videoPlayer.onVideoResume()

    }

    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        when (event) {
            is ErrorEvent -> {
                // Runs the error runnable 500 ms later on the quick-login view's message queue.
                // Other event types besides the three below are ignored here.
                bd.quickLoginView.postDelayed(ActionRunnable2(event, this, 2), 500L)
            }
            is EmptyEvent201 -> {
                // Hands the runnable to whichever activity is current, which may not be this one.
                ChatApplication.runOnCurrentActivity(LanguageNoticeRunnable(this, 0))
            }
            is EmptyEvent202 -> {
                ChatApplication.runOnCurrentActivity(LoginNavigator(this, 0))
            }
        }
    }

}

// What the login screen calls the views of its binding (layout b4): rn account, rr Google,
// rs quick (guest) login, sm other ways, a4d the language chooser, a5d forgot password,
// a5w more, a_g the agreement line, pk the language tip.
private val VideoItemHolder.videoPlayer get() = playerView
/**
 * The ImageView that the chooser's click handler hides.
 */
private val VideoItemHolder.languageTipView get() = posterImage
private val VideoItemHolder.accountLoginView get() = infoRow
private val VideoItemHolder.googleLoginView get() = controlRow
/**
 * Besides handling quick-login taps, this view queues the delayed error handling in
 * onReceiveEvent.
 */
private val VideoItemHolder.quickLoginView get() = bottomRow
private val VideoItemHolder.otherLoginView get() = footerRow
private val VideoItemHolder.tvChoseLanguage get() = titleText
private val VideoItemHolder.forgotPwdView get() = subtitleText
private val VideoItemHolder.moreLoginView get() = timeText
private val VideoItemHolder.tvUserAgreement get() = durationText
