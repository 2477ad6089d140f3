/*
 * Shows a full-screen password-reset form where the user enters an email, requests a verification
 * code and types a new password twice. llIllll1 binds the views, installs length filters and text
 * watchers that copy each field into the mText* strings, and wires the click handlers.
 * updateButtonState restyles the commit and send-code buttons from those strings. getCaptcha
 * validates the email and calls sendCaptcha; the commit handler validates every field, hashes the
 * password and calls resetPwd. startCountDown keeps a 60-second send-code cooldown from a stored
 * timestamp, and mTimeLeft is the shared state that makes getCaptcha do nothing while the cooldown
 * runs.
 */
package com.zp.hotchat.dialog

import android.content.Context
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import api.ApiParams
import app.account.ChatApi
import base.BaseActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import app.callbacks.ActionRunnable2 as ActionRunnable
import app.callbacks.MainThreads as RxUtils
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.Disposable as lllIlllllI1_2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat
import app.popup.DebouncedClickListener
import app.popup.EmptyTextWatcher
import app.net.ApiResultSubscriber
import app.country.PrefsStore
import app.dispatch.DispatchTask
import app.dispatch.CallbackRunnable as MessageRunnable
import app.dialog.ui.ViewUtils as KeyboardUtils
import app.util.CryptoUtils
import app.util.FilteredObserver
import util.InputFilters.LengthLimitFilter
import app.util.ToastHelper
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The mText* strings drive both validation and button styling; in this class only the text
 * watchers write them, so they always hold the current field contents.
 */
class LoginForgotPwdXPop(context: Context) : FullScreenPopupView(context) {
    var mTvCommit: TextView? = null
    var mTvTitle: TextView? = null
    var mIvBack: ImageView? = null
    var mEtEmail: EditText? = null
    var mTvSendCaptcha: TextView? = null
    var mEtCaptcha: EditText? = null
    var mEtPwdNew: EditText? = null
    var mEtPwdAgain: EditText? = null
    var mTvForgetPwd: TextView? = null
    var mIvEye: ImageView? = null
    /**
     * Seconds left in the send-code cooldown: startCountDown sets it, the per-second tick lowers
     * it, and any value above zero makes getCaptcha return at once.
     */
    var mTimeLeft = 0L
    var mTextEmail = ""
    var mTextPwdNew = ""
    var mTextPwdAgain = ""
    var mTextCode = ""
    override fun getImplLayoutId(): Int = R.layout.i3

    /**
     * updateButtonState runs first, while every mText* string is still empty, so both buttons
     * start with the inactive style; startCountDown runs after it so that a running cooldown's
     * style and text win on the send-code button.
     */
    override fun llIllll1() {
        mTvTitle = findViewById(R.id.a9y)
        mIvBack = findViewById(R.id.nl)
        mEtEmail = findViewById(R.id.j0)
        mTvSendCaptcha = findViewById(R.id.a91)
        mEtCaptcha = findViewById(R.id.iu)
        mEtPwdNew = findViewById(R.id.jb)
        mEtPwdAgain = findViewById(R.id.ja)
        mTvCommit = findViewById(R.id.a4o)
        mTvForgetPwd = findViewById(R.id.a5w)
        mIvEye = findViewById(R.id.pu)
        updateButtonState()
        startCountDown()

        mIvBack?.let { icon ->
            val identifier = icon.context.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            // If the platform status bar dimension cannot be found, the height is 0 and the back
            // button's margin is left unchanged.
            val sbHeight = if (identifier > 0) {
                icon.context.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
            if (sbHeight > 0) {
                (icon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // The status bar height is added to the back button's top margin so it clears
                    // the status bar in this full-screen view; the params are set again so the new
                    // margin takes effect.
                    it.topMargin += sbHeight
                    icon.layoutParams = it
                }
            }
        }
        // These filters replace any set in the layout; the limit message is R.string.ib formatted
        // with the field's name string and the same limit, here 64.
        mEtEmail?.let { editText ->
            editText.filters = arrayOf(LengthLimitFilter(64,
                ChatApplication.getInstance().resources.getString(R.string.ib).format(
                    ChatApplication.getInstance().resources.getString(R.string.a09), 64
                )))
            editText.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mTextEmail = sequence?.toString() ?: ""
                    // onTextChanged receives start, before and count, so the restyle runs only
                    // when the field turns empty or non-empty: typing "a" into an empty field
                    // gives start 0, before 0, count 1 and length 1 equals count; typing a second
                    // character gives length 2 against count 1, so it is skipped; clearing "ab"
                    // gives length 0 with start 0 and before 2.
                    if ((mTextEmail.length == 0 && p1 != p2) || mTextEmail.length == p3) {
                        updateButtonState()
                    }
                }
            })
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        mEtCaptcha?.let { editText ->
            editText.filters = arrayOf(LengthLimitFilter(6,
                ChatApplication.getInstance().resources.getString(R.string.ib).format(
                    ChatApplication.getInstance().resources.getString(R.string.w3), 6
                )))
            editText.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mTextCode = sequence?.toString() ?: ""
                    if ((mTextCode.length == 0 && p1 != p2) || mTextCode.length == p3) {
                        updateButtonState()
                    }
                }
            })
            // The code field takes digits only and at most 6 characters.
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // No input type is set on the two password fields here; their type changes only through
        // the eye toggle.
        mEtPwdNew?.let { editText ->
            editText.filters = arrayOf(LengthLimitFilter(24,
                ChatApplication.getInstance().resources.getString(R.string.ib).format(
                    ChatApplication.getInstance().resources.getString(R.string.a0b), 24
                )))
            editText.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mTextPwdNew = sequence?.toString() ?: ""
                    if ((mTextPwdNew.length == 0 && p1 != p2) || mTextPwdNew.length == p3) {
                        updateButtonState()
                    }
                }
            })
        }
        mEtPwdAgain?.let { editText ->
            editText.filters = arrayOf(LengthLimitFilter(24,
                ChatApplication.getInstance().resources.getString(R.string.ib).format(
                    ChatApplication.getInstance().resources.getString(R.string.a0b), 24
                )))
            editText.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mTextPwdAgain = sequence?.toString() ?: ""
                    if ((mTextPwdAgain.length == 0 && p1 != p2) || mTextPwdAgain.length == p3) {
                        updateButtonState()
                    }
                }
            })
        }
        // The eye's selected state marks visible passwords, and both password fields always switch
        // together: unselected becomes selected and both fields get the visible-password type.
        mIvEye?.setOnClickListener {
            //密码可用性
            val pwdVisible = it.isSelected
            it.isSelected = !pwdVisible
            val type = if (pwdVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            mEtPwdNew?.inputType = type
            mEtPwdAgain?.inputType = type
        }
        //提交修改密码
        mTvCommit?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // Focus goes to the confirm field first; each check that fails below then moves
                // focus to the field it complains about.
                mEtPwdAgain?.let { KeyboardUtils.setEditFocus(it, true, true) }
                //密码校验
                if (mTextEmail.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.on)
                    mEtEmail?.let { KeyboardUtils.setEditFocus(it, true, true) }
                    return
                }
                val email = mTextEmail.trim().takeIf {
                    Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
                        .matcher(it).matches()
                } ?: ""
                if (email.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.oc)
                    mEtEmail?.let { KeyboardUtils.setEditFocus(it, true, true) }
                    return
                }
                if (mTextCode.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.ol)
                    mEtCaptcha?.let { KeyboardUtils.setEditFocus(it, true, true) }
                    return
                }
                if (mTextPwdNew.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.oq)
                    mEtPwdNew?.let { KeyboardUtils.setEditFocus(it, true, true) }
                    return
                }
                // The confirm field is never tested for emptiness on its own; with a non-empty new
                // password, an empty confirm fails this comparison.
                if (mTextPwdNew != mTextPwdAgain) {
                    ToastHelper.instance.showDefault(R.string.oe)
                    mEtPwdAgain?.let { KeyboardUtils.setEditFocus(it, true, true) }
                    return
                }
                //隐藏软件盘
                val ctx: Context? = this@LoginForgotPwdXPop.context
                val pwdAgainView = mEtPwdAgain
                // The soft keyboard is hidden through the confirm field's window token, which is
                // skipped if either the context or that field is missing.
                if (ctx != null && pwdAgainView != null) {
                    (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(pwdAgainView.windowToken, 0)
                }
                // The current activity is captured now and handed to the runnables posted when the
                // request finishes.
                val currentActivity = ChatApplication.getInstance().currentActivity
                if (currentActivity is BaseActivity) {
                    currentActivity.postWindowRefresh()
                }
                // Only the MD5 of the new password joined with a fixed suffix is put in the
                // request; the plain text is not sent.
                val pwd = CryptoUtils.md5(mTextPwdNew + "{Switches.MD5_PWD_END}")
                // The shared ChatApi instance is created on first use if none exists yet.
                if (ChatApi.instance == null) {
                    ChatApi.instance = ChatApi()
                }
                val api = ChatApi.instance!!
                // The request is subscribed on the IO scheduler, and its result is routed through
                // RxUtils.toMainThread; the subscriber's tag includes the email.
                RxUtils.toMainThread(
                    api.service.resetPwd(
                        ApiParams.body(
                            ApiParams.pair("code", mTextCode),
                            ApiParams.pair("email", email),
                            ApiParams.pair("password", pwd)
                        )
                    ).subscribeOn(Schedulers.io())
                ).subscribe(
                    object : ApiResultSubscriber<String>("WF_reset_pwd_${email}") {
                        override fun handleData(data: String) {
                            // On success, ActionRunnable gets the captured activity, this popup
                            // and 8, and is posted 500 ms later on the commit button's handler;
                            // nothing is posted if that button is null.
                            mTvCommit?.postDelayed(ActionRunnable(currentActivity, this@LoginForgotPwdXPop, 8), 500)
                        }

                        override fun logApiError(code: Int, msg: String, data: String?) {
                            // The error is logged through the base class first; then the server's
                            // message goes to MessageRunnable, posted after the same 500 ms delay.
                            super.logApiError(code, msg, data)
                            mTvCommit?.postDelayed(MessageRunnable(currentActivity, msg, 12), 500)
                        }
                    }
                )
            }
        })
        mIvBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                lllIllllI1l()
            }
        })
        mTvSendCaptcha?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // Debounced clicks; getCaptcha does its own cooldown and email checks.
                getCaptcha()
            }
        })

    }


    /**
     * Purely visual: the commit button looks active only when all four fields are non-empty, and
     * the send-code button when the email is non-empty; clicks run their own validation whatever
     * the style.
     */
    fun updateButtonState() {
        mTvCommit?.let {
            if (mTextEmail.isNotEmpty() && mTextCode.isNotEmpty() && mTextPwdNew.isNotEmpty() && mTextPwdAgain.isNotEmpty()) {
                it.setBackgroundResource(R.drawable.f4)
                it.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.up
                    )
                )
            } else {
                it.setBackgroundResource(R.drawable.ee)
                it.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.ur
                    )
                )
            }
        }
        mTvSendCaptcha?.let {
            if (mTextEmail.isNotEmpty()) {
                it.setBackgroundResource(R.drawable.f4)
                it.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.up
                    )
                )
            } else {
                it.setBackgroundResource(R.drawable.ee)
                it.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.ur
                    )
                )
            }
        }
        // The eye icon is made visible on every call.
        mIvEye?.visibility = View.VISIBLE
    }

    //验证码倒计时：距上次请求不足60秒时继续计时
    fun startCountDown() {
        // A missing key reads as 0, which makes mTimeLeft far below zero, so no countdown starts.
        val lastRequestTime = PrefsStore.instance.getLong("last_captcha_request", 0L)
        val now = androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000
        // The current time is in whole seconds, so the stored value is compared as seconds: stored
        // 1000, now 1042 gives 60 - 42 = 18 seconds left.
        mTimeLeft = 60 - (now - lastRequestTime)
        if (mTimeLeft <= 0) {
            return
        }
        mTvSendCaptcha?.let {
            it.setBackgroundResource(R.drawable.ee)
            it.setTextColor(
                ContextCompat.getColor(
                    getContext(), R.color.ur
                )
            )
            // Shows the inactive style with the remaining seconds formatted into R.string.ir,
            // before the first tick.
            it.text = ChatApplication.getInstance().resources.getString(R.string.ir).format(mTimeLeft)
        }
        // 每秒回调一次，返回 true 时结束计时
        val countDown: (Long) -> Boolean = {
            mTimeLeft += -1L
            val textView = mTvSendCaptcha
            if (mTimeLeft <= 0) {
                // The count is lowered before it is shown, so the first tick, one second in, shows
                // one less than the initial text; at zero the active style and R.string.et are
                // restored.
                textView?.let { tv ->
                    tv.setBackgroundResource(R.drawable.f4)
                    tv.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.up
                        )
                    )
                    tv.text = (context ?: ChatApplication.getInstance()).resources.getString(R.string.et)
                }
            } else {
                textView?.text = ChatApplication.getInstance().resources.getString(R.string.ir).format(mTimeLeft)
            }
            mTimeLeft <= 0
        }

        // Ticks are observed on the calling thread's looper, or the main looper if the caller has
        // none; the interval is subscribed on the main looper, and the later fallbacks apply only
        // if that returns null.
        val observeLooper = Looper.myLooper() ?: Looper.getMainLooper()
        val subscribeLooper = Looper.getMainLooper() ?: Looper.myLooper() ?: Looper.getMainLooper()
        // The first tick comes one period (1000 ms) after subscribing, then one every second.
        Observable.interval(
            1000L, TimeUnit.MILLISECONDS
        ).subscribeOn(
            AndroidSchedulers.from(subscribeLooper)
        ).observeOn(
            AndroidSchedulers.from(observeLooper)
        ).subscribe(FilteredObserver(Ref.ObjectRef<lllIlllllI1_2>(), countDown))
    }

    /**
     * Does nothing while the cooldown runs, then repeats the commit handler's email checks and
     * messages before sending the request.
     */
    fun getCaptcha() {
        if (mTimeLeft > 0) {
            return
        }
        if (mTextEmail.isEmpty()) {
            ToastHelper.instance.showDefault(R.string.on)
            mEtEmail?.let { KeyboardUtils.setEditFocus(it, true, true) }
            return
        }
        val email = mTextEmail.trim().takeIf {
            Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
                .matcher(it).matches()
        } ?: ""
        if (email.isEmpty()) {
            ToastHelper.instance.showDefault(R.string.oc)
            mEtEmail?.let { KeyboardUtils.setEditFocus(it, true, true) }
            return
        }
        val currentActivity = ChatApplication.getInstance().currentActivity
        if (currentActivity is BaseActivity) {
            currentActivity.postWindowRefresh()
        }
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val api = ChatApi.instance!!
        RxUtils.toMainThread(
            api.service.sendCaptcha(
                ApiParams.body(ApiParams.pair("email", email))
            ).subscribeOn(Schedulers.io())
        ).subscribe(
            object : ApiResultSubscriber<String>("WF_get_captcha_${email}") {
                override fun handleData(data: String) {
                    // On success, DispatchTask gets the captured activity, this popup and 11, and
                    // is posted after 500 ms on the send-code button's handler.
                    mTvSendCaptcha?.postDelayed(
                        DispatchTask(
                            currentActivity, this@LoginForgotPwdXPop, 11
                        ), 500
                    )
                }
            }
        )
    }

    // DispatchTask kind 11 calls this once a new code has been sent.
    fun resumeCaptchaCountdown() = startCountDown()

}
