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
import app.api.HotChatApi
import app.util.ToastHelper
import base.ActivityEventRunnable
import app.task.ActivityTaskRunnable
import app.chat.BaseChatActivity
import base.LoginAction
import base.LoginErrorCallback
import base.LoginPopupCallback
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
import app.chat.HeightInputListener
import app.chat.event.EmptyEvent201
import app.chat.event.EmptyEvent202
import app.chat.event.ErrorEvent
import app.chat.event.Event
import disposables.lllIlllllI1_2
import lIlII1l1.lllIllllI1
import com.lxj.xpopup.interfaces.PopupEventListener
import schedulers.LooperSchedulers
import media.VideoFileUtils
import net.RequestParams
import net.RetrofitClient
import org.json.JSONObject
import com.lxj.xpopup.core.PopupConfig
import runnables.PostRunnable
import app.net.ApiResultSubscriber
import schedulers.RxSchedulers
import app.country.PrefsStore
import store.SpUtils
import dispatch.DeferredRunnable
import tasks.EventRunnable
import data.UserInfoObserver
import app.user.UserManager
import app.user.ViewUrlUtils
import util.TextResolver
import util.ToastUtils
import app.callbacks.ActionRunnable3
import views.ViewFinder
import java.util.Locale

class NewLoginActivity : BaseChatActivity() {
    lateinit var bd: VideoItemHolder

    var loadingTask: HeightInputListener? = null
    var popupView: BasePopupView? = null

    var marginAnimator: ObjectAnimator? = null

    val clickListener = object : DebouncedClickListener() {

        override fun onSingleClick(v: View) {
            val activity = this@NewLoginActivity

            when (v) {
                activity.bd.accountLoginView -> {
                    activity.dismissPopup2()
                    val config = PopupConfig().apply {
                        dismissOnBackPressed = true
                        dismissOnTouchOutside = false
                        popupCallback = LoginPopupCallback(activity)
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

                    activity.loadingTask = ActionRunnable2.launch(
                        scope = activity.lifecycleScope,
                        action = LoginAction(activity, null),
                        callback = LoginErrorCallback(activity)
                    )
                }

                activity.bd.tvChoseLanguage -> {
                    ViewMarginAnimationHelper.animateMargin(
                            activity.bd.tvChoseLanguage,
                            "endMargin",
                            400L,
                            0,
                             IntArray(2) {
                                 val density = ChatApplication.instance.resources.displayMetrics.density
                                 if (it == 0) (16 * density + 0.5f).toInt() else (-150 * density + 0.5f).toInt()

                         }
                    )

                    activity.bd.languageTipView.visibility = View.GONE

                    activity.marginAnimator?.cancel()
                    this@NewLoginActivity.showLanguagePicker()

                    SpUtils.putBoolean("notice_chose_language", true)

                }
            }
        }
    }

    fun showLanguageHint() {
        ViewMarginAnimationHelper.animateMargin(
            bd.tvChoseLanguage,
            "endMargin",
            400L,
            0,
            IntArray(2) {
                val density = ChatApplication.instance.resources.displayMetrics.density
                if (it == 1) (16 * density + 0.5f).toInt() else (-150 * density + 0.5f).toInt()
            }
        )

        marginAnimator?.cancel()

        if (SpUtils.getBoolean("notice_chose_language", false)) {
            return
        }
        bd.tvChoseLanguage.postDelayed(ActivityTaskRunnable(this, 1), 500L)
    }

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

    fun showLanguagePicker() {
        val languageMap = PrefsStore.languageMap()
        val addrStr = SpUtils.getString("language", "")
        val languages = languageMap.keys
        val index = languages.indexOfFirst {
            it == addrStr
        }

        val items = languageMap.values.toMutableList().apply {
                add(0, this@NewLoginActivity.resources.getString(R.string.wr))
        }

        val config = PopupConfig().apply {
            borderRadius = ChatApplication.instance.resources.displayMetrics.density * 15.0f
            popupCallback = object : PopupEventListener() {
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun handleIntent(intent: Intent) {
        ToastHelper.with(this).also {
            it.setDarkFont(false, 0.2f)
            it.init()
        }

        isReady = true

        val lic: Array<TextSpanInfo> = lllIllllI1().lllIlllllI1(String.format(
            TextResolver.getString(R.string.t4, null),
            ViewUrlUtils.agreementUrl(),
            ViewUrlUtils.privacyUrl()
        ), Array<TextSpanInfo>::class.java)

        TextResolver.setTextSpans(lic, bd.tvUserAgreement)

        bd.videoPlayer.setVideoAllCallBack(object : ActionRunnable3() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                bd.videoPlayer.visibility = View.VISIBLE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }
        })
        val screenWidth = ChatApplication.instance.resources.displayMetrics.widthPixels + 2
        val screenHeight = screenWidth.toFloat() / 416 * 720

        bd.videoPlayer.apply {
            layoutParams.height = screenHeight.toInt()
            layoutParams.width = screenWidth
            requestLayout()
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)

        bd.videoPlayer.isLooping = true
        bd.videoPlayer.setUp("file://${VideoFileUtils.loginVideoPath()}", false, "")
        bd.videoPlayer.startPlayLogic()

        val v = bd
        arrayOf<View?>(
            v.accountLoginView, v.quickLoginView, v.otherLoginView, v.googleLoginView, v.moreLoginView, v.forgotPwdView, v.tvChoseLanguage).forEach {
            it?.setOnClickListener(clickListener)
        }

        bd.tvChoseLanguage.post(androidx.activity.lllIlllll1l_2(this, 6))
        window.decorView.post(DeferredRunnable(this, 8))
    }

    private companion object {
        const val RC_SIGN_IN = 100
        const val TAG = "zp_login"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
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
                        val toast = ToastUtils.toast
                        if (toast == null) {
                            ToastUtils.toast = Toast.makeText(ChatApplication.instance, message, Toast.LENGTH_LONG)
                        } else {
                            toast.setText(message)
                        }
                        ToastUtils.toast?.show()
                    } catch (e1: Exception) {
                        llIllll1l_2.lllIlllll1(message, 21, ChatApplication)
                    }
                }
            }
        }
    }

    fun fetchCountryAndLogin(prefillAccount: GoogleSignInAccount) {
        window.decorView.post(PostRunnable(this, 9))

        // Look up the country code first, then log in with the Google account
        val request = HotChatApi.get(app.account.ApiClient.urlOf("json/")).asString()
        if (request == null) {
            return
        }
        request.subscribeOn(RxSchedulers.IO)
            .observeOn(UserManager.getInstance().scheduler())
            .subscribe(object : ApiResultSubscriber<String> {

           var countryCode = ""

            override fun onNext(t: String) {
                try {
                    val jsonObj = JSONObject(t)
                    countryCode = jsonObj.getString("countryCode").lowercase(Locale.getDefault())
                } catch (e: Exception) {
                }
            }

            override fun onSubscribe(d: lllIlllllI1_2) {
            }

            override fun onComplete() {
                val userManager = UserManager.getInstance()
                val id = prefillAccount.id ?: ""
                val displayName = prefillAccount.displayName
                val avatar = prefillAccount.photoUrl?.toString()
                val email = prefillAccount.email
                val country: String? = countryCode
                if (RetrofitClient.instance == null) {
                    RetrofitClient.instance = RetrofitClient()
                }
                val client = RetrofitClient.instance!!
                val params = ArrayList<RequestParams.Param>()
                params.add(RequestParams.param("grant_type", 1.toString()))
                params.add(RequestParams.param("open_id", id))
                if (displayName != null) {
                    params.add(RequestParams.param("nickname", displayName))
                }
                if (avatar != null) {
                    params.add(RequestParams.param("avatar", avatar))
                }
                if (email != null) {
                    params.add(RequestParams.param("account", email))
                }
                if (country != null) {
                    params.add(RequestParams.param("country", country))
                }
                client.service.login(RequestParams.build(*params.map { it }.toTypedArray()))
                    .subscribeOn(RxSchedulers.IO)
                    .observeOn(LooperSchedulers.from(userManager.handler.looper))
                    .subscribe(UserInfoObserver(userManager, "WF_user-info_" + 0L))
            }

            override fun onError(e: Throwable) {
            }

        })

    }

    fun dismissPopup2() {
        popupView?.dismiss()
        popupView = null
    }


    override fun onDestroy() {
        super.onDestroy()
        bd.videoPlayer.release()
        dismissPopup2()
    }

    override fun onPause() {
        super.onPause()
        bd.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        bd.videoPlayer.onVideoResume()

    }

    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        when (event) {
            is ErrorEvent -> {
                bd.quickLoginView.postDelayed(EventRunnable(event, this, 2), 500L)
            }
            is EmptyEvent201 -> {
                ChatApplication.runOnCurrentActivity(ActivityTaskRunnable(this, 0))
            }
            is EmptyEvent202 -> {
                ChatApplication.runOnCurrentActivity(ActivityEventRunnable(this, 0))
            }
        }
    }

}
