/*
 * Shows a full-screen email login popup that binds its views in llIllll1 and copies the two input
 * fields into mTextEmail and mTextPassword through text watchers. updateState reads those two
 * strings to restyle the login button and to show or hide the eye icon. On login the popup checks
 * the email and then the password, hides the keyboard, hashes the password with MD5 and starts a
 * login request whose result goes to SimpleInfoHandler on the user manager's looper. Back,
 * forgot-password and sign-up each call lllIllllI1l, and the last two first store a keyword in
 * mAction. Every view field stays null until llIllll1 binds it, so all uses go through safe calls.
 */
package com.zp.hotchat.dialog

import android.content.Context
import io.reactivex.SingleObserver
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.StringResourceHelper

import com.lxj.xpopup.impl.FullScreenPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication

import java.util.regex.Pattern

import app.user.SimpleInfoHandler
import app.user.UserManager

import app.util.ToastHelper
import app.util.CryptoUtils
import app.util.TextFormatter

import app.popup.EmptyTextWatcher
import app.popup.DebouncedClickListener

import app.account.ChatApi

import app.dialog.ui.ViewUtils

import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.chat.BaseChatActivity

class LoginToXPop(context: Context) : FullScreenPopupView(context) {

    // region === 控件 ===

    var mIvBack: ImageView? = null
    var mTvTitle: TextView? = null
    var mEtEmail: EditText? = null
    var mEtPwd: EditText? = null
    var mTvLogin: TextView? = null
    var mTvForgetPwd: TextView? = null
    var mIvEye: ImageView? = null
    var mSignUp: TextView? = null

    // endregion

    // region === 状态 ===

    var mTextEmail: String = ""
    /**
     * Mirrors of the field texts, kept current by the watchers in llIllll1 and read by updateState
     * and by the login click handler.
     */
    var mTextPassword: String = ""
    /**
     * Stays empty unless forgot-password or sign-up was clicked, and is set before lllIllllI1l is
     * called.
     */
    var mAction: String = ""

    // endregion

    // region === 生命周期 ===

    override fun getImplLayoutId(): Int = R.layout.i6

    // 弹窗创建时初始化控件与监听
    override fun llIllll1() {
        // All ids are looked up in layout R.layout.i6, and any id missing from it leaves its field
        // null.
        mIvBack = findViewById(R.id.nl)
        mTvTitle = findViewById(R.id.a9y)
        mEtEmail = findViewById(R.id.j0)
        mEtPwd = findViewById(R.id.jc)
        mTvLogin = findViewById(R.id.a6z)
        mTvForgetPwd = findViewById(R.id.a5w)
        mIvEye = findViewById(R.id.pu)
        mSignUp = findViewById(R.id.a99)

        // 给 top bar 预留状态栏高度
        mIvBack?.let { topIv ->
            val ctx = topIv.context
            // Looks up the platform's status bar height resource; if it is not found (id 0) or its
            // height is 0, the margin is left unchanged.
            val resId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBar = if (resId > 0) ctx.resources.getDimensionPixelSize(resId) else 0
            if (statusBar > 0) {
                val lp = topIv.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    // The margin is added to the existing value and then reassigned, so the back
                    // icon moves down by the status bar height only when its params support
                    // margins.
                    lp.topMargin += statusBar
                    topIv.layoutParams = lp
                }
            }
        }

        // 标题
        mTvTitle?.text = TextFormatter.instance.formatResWithIds(
            R.string.it, context, R.string.c1)

        // === Email 输入（带 64 长度过滤）===
        mEtEmail?.let { edt ->
            val email_chars = StringResourceHelper.getString(ChatApplication.Companion, R.string.ib,
                "context ?: ChatApplicati\u2026esources.getString(resId)")
            val email_digits = StringResourceHelper.getString(ChatApplication.Companion, R.string.a09,
                "context ?: ChatApplicati\u2026esources.getString(resId)")
            // The string ib is used as a format string with the digits string and the limit 64 as
            // its arguments.
            val email_hint = String.format(email_chars, email_digits, 64)
            // Assigning filters replaces any filters set in the layout, so the length limit is the
            // only filter on this field.
            edt.filters = arrayOf<InputFilter>(TextFormatter.LengthLimitFilter(64, email_hint))
            edt.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextEmail = s?.toString() ?: ""
                    // Runs updateState only when the whole text was just inserted (length equals
                    // count), which also covers an emptied field because count is then 0. For
                    // example, typing "a" into an empty field gives length 1 and count 1, so it
                    // updates; typing "b" after it gives length 2 and count 1, so it does not.
                    if ((mTextEmail.isEmpty() && start != before) || mTextEmail.length == count) {
                        updateState()
                    }
                }
            })
            // Only the email field gets its input type here; the password field keeps the one from
            // the layout until the eye is tapped.
            edt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        // === Password 输入（带 24 长度过滤）===
        mEtPwd?.let { edt ->
            val pwd_chars = StringResourceHelper.getString(ChatApplication.Companion, R.string.ib,
                "context ?: ChatApplicati\u2026esources.getString(resId)")
            val pwd_digits = StringResourceHelper.getString(ChatApplication.Companion, R.string.a0b,
                "context ?: ChatApplicati\u2026esources.getString(resId)")
            val pwd_hint = String.format(pwd_chars, pwd_digits, 24)
            edt.filters = arrayOf<InputFilter>(TextFormatter.LengthLimitFilter(24, pwd_hint))
            edt.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextPassword = s?.toString() ?: ""
                    if ((mTextPassword.isEmpty() && start != before) || mTextPassword.length == count) {
                        updateState()
                    }
                }
            })
        }

        // 眼睛切换密码显示
        mIvEye?.setOnClickListener { v ->
            val et = mEtPwd ?: return@setOnClickListener
            val iv = v as? ImageView ?: return@setOnClickListener
            val selectionStart = et.selectionStart
            // The check is for this exact flag combination, so any other type, including a
            // different type from the layout, switches the field to hidden on the first tap.
            if (et.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                iv.setImageResource(R.drawable.alf)
            } else {
                et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PASSWORD
                iv.setImageResource(R.drawable.ale)
            }
            // Changing the input type can change the typeface, so it is reset here to keep one
            // font in both modes.
            et.typeface = Typeface.DEFAULT
            // Puts the cursor back where it was before the input type changed.
            et.setSelection(selectionStart)
        }

        // Sets the initial button style and eye visibility before any text is entered.
        updateState()

        // === Login 按钮 ===
        mTvLogin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // Focuses the password field first; the failure branches below move focus back to
                // the email field when the email is at fault.
                mEtPwd?.let { ViewUtils.setEditFocus(it, true, true) }
                if (mTextEmail.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.on)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                }

                // The emptiness check above uses the untrimmed text, so an input of "  " passes
                // it, trims to "" and then fails the pattern with toast oc.
                val email = mTextEmail.trim()
                val pattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"
                val res = if (Pattern.compile(pattern).matcher(email).matches()) email else ""

                if (res.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.oc)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                }
                // Checked only after the email passes, so one click shows at most one toast.
                if (mTextPassword.isEmpty()) {
                    ToastHelper.instance.showDefault(R.string.oq)
                    return
                }

                // 隐藏软键盘
                val ctx = context
                val et = mEtPwd
                if (ctx != null && et != null) {
                    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et.windowToken, 0)
                }

                val userManager = UserManager.instance
                // --- 密码 MD5 加密 ---
                val password = mTextPassword
                // The text in braces is a plain string literal appended to the password before
                // hashing.
                val md5Pwd = CryptoUtils.md5(password + "{Switches.MD5_PWD_END}")

                // Creates the shared ChatApi on first use and reuses it after that.
                if (ChatApi.instance == null) {
                    ChatApi.instance = ChatApi()
                }
                val chatApi = ChatApi.instance!!

                // 登录请求：IO 线程发起，回到用户管理器的 Looper 上处理结果
                val observable = chatApi.service.login(mapOf("email" to res, "password" to md5Pwd))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.from(userManager.handler.looper))
                // Always evaluates to "WF_user-info_0".
                val cacheKey = "WF_user-info_" + 0L
                // subscribe returns at once; SimpleInfoHandler receives the response later on the
                // user manager's looper thread.
                observable.subscribe(SimpleInfoHandler(userManager, cacheKey) as SingleObserver<Any?>)

                (ChatApplication.instance.currentActivity as? BaseChatActivity)?.let {
                    // Runs right after the request starts and does not wait for its result.
                    it.postWindowRefresh()
                }
            }
        })

        // 返回按钮
        mIvBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                lllIllllI1l()
            }
        })

        // Forget Password
        mTvForgetPwd?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                mAction = "forgot_pwd"
                lllIllllI1l()
            }
        })

        // Sign Up
        mSignUp?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                mAction = "signup"
                lllIllllI1l()
            }
        })
    }

    /**
     * The button gets the active style (fm, ro) only when both fields are non-empty and the
     * inactive style (fe, wg) otherwise.
     */
    fun updateState() {
        mTvLogin?.let {
            if (mTextEmail.isNotEmpty() && mTextPassword.isNotEmpty()) {
                it.setBackgroundResource(R.drawable.fm)
                it.setTextColor(ContextCompat.getColor(context, R.color.ro))
            } else {
                it.setBackgroundResource(R.drawable.fe)
                it.setTextColor(ContextCompat.getColor(context, R.color.wg))
            }
        }
        // The eye icon is shown only while the password text is non-empty, so it hides again when
        // the field is cleared.
        mIvEye?.visibility = if (mTextPassword.length > 0) VISIBLE else GONE
    }

    // endregion

}
