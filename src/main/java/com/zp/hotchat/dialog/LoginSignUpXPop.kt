/*
 * A full-screen popup that collects an email and a password and sends an email login request.
 * llIllll1 looks up the views, moves the back icon below the status bar and caps the length of
 * each field. Text watchers copy each field's text into mTextEmail and mTextPassword and refresh
 * the button and eye icon through updateButtonState. The sign-up click checks those copied
 * strings, hides the keyboard, hashes the password and sends the request, and ProfileInfoHandler
 * receives the response on the user manager's looper.
 */
package com.zp.hotchat.dialog

import android.content.Context
import io.reactivex.SingleObserver
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.impl.FullScreenPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication

import app.user.ProfileInfoHandler
import app.user.UserManager

import app.util.ToastHelper
import app.util.CryptoUtils
import util.InputFilters

import scheduler.MainThreadScheduler

import cache.CachePolicy

import app.popup.EmptyTextWatcher
import app.popup.DebouncedClickListener

import app.account.ChatApi as ApiBase

import app.dialog.ui.ViewUtils

import androidx.core.content.ContextCompat as ContextColors

import app.chat.BaseChatActivity

class LoginSignUpXPop(context: Context): FullScreenPopupView(context) {


    /**
     * These view fields stay null until llIllll1 assigns them, which is why every use goes through
     * a safe call.
     */
    var mIvEye: ImageView? = null
    @JvmField var mEtPwd: EditText? = null
    var mTvSignUp: TextView? = null
    var mEtEmail: EditText? = null
    var mTvTitle: TextView? = null
    var mIvBack: ImageView? = null
    /**
     * Copies of the field text kept by the watchers; the click handler and updateButtonState read
     * these, not the views.
     */
    var mTextEmail = ""
    var mTextPassword = ""

    override fun getImplLayoutId(): Int = R.layout.i5

    override fun llIllll1() {
        mIvBack = findViewById(R.id.nl)
        mTvTitle = findViewById(R.id.a9y)
        mEtEmail = findViewById(R.id.j0)
        mEtPwd = findViewById(R.id.jb)
        mTvSignUp = findViewById(R.id.a99)
        mIvEye = findViewById<ImageView>(R.id.pu)

        // 返回按钮下移状态栏的高度
        mIvBack?.let { iconBack ->
            val resources = iconBack.context.resources
            // getIdentifier returns 0 when the dimen is missing, so the height falls back to 0 and
            // the margin is left alone.
            val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
                .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }

            if (statusBarHeight > 0) {
                val layoutParams = iconBack.layoutParams
                // The margin is changed only if the parent gives the icon margin params; setting
                // layoutParams again applies the change.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin += statusBarHeight
                    iconBack.layoutParams = layoutParams
                }
            }
        }

        mEtEmail?.apply {
            // Input beyond 64 characters goes to LengthLimitFilter with string ib formatted with
            // string a09 and the number 64.
            filters = arrayOf<InputFilter>(
                InputFilters.LengthLimitFilter(
                    64,
                    ChatApplication.instance.resources.getString(R.string.ib)
                        .format(ChatApplication.instance.resources.getString(R.string.a09), 64)
                )
            )

            addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextEmail = s?.toString() ?: ""
                    // 新写入的值或者删除了全部文字的时候，更新下按钮状态
                    if (mTextEmail.isEmpty() && start != before || mTextEmail.length == count) {
                        updateButtonState()
                    }
                }
            })
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        mEtPwd?.apply {
            filters = arrayOf<InputFilter>(
                InputFilters.LengthLimitFilter(
                    24,
                    ChatApplication.instance.resources.getString(R.string.ib)
                        .format(ChatApplication.instance.resources.getString(R.string.a0b), 24)
                )
            )

            addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextPassword = s?.toString() ?: ""
                    // 新写入的值或者删除了全部文字的时候，更新下按钮状态
                    if (mTextPassword.isEmpty() && start != before || mTextPassword.length == count) {
                        updateButtonState()
                    }
                }
            })
        }

        mIvEye?.apply {
            setOnClickListener {
                // Infix or binds tighter than ?:, so a null field falls back to the
                // hidden-password type.
                val code = mEtPwd?.inputType ?: InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                // The result is true for any type other than visible password, so the first tap on
                // a hidden field shows the text and sets icon f5.
                val isEye1 = code != InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                val isEye: Boolean = isEye1
                if (isEye) {
                    mEtPwd?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    mIvEye?.setImageResource(R.drawable.f5)
                } else {
                    mEtPwd?.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    mIvEye?.setImageResource(R.drawable.f6)
                }
            }
        }

        // Sets the starting look before the user types, because the watchers only react to edits.
        updateButtonState()

        mTvSignUp?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The password field gets focus first, and a failed email check below moves focus
                // back to the email field.
                mEtPwd?.let { ViewUtils.setEditFocus(it, true, true) }

                if (mTextEmail.isEmpty()) {
                    ToastHelper.showDefault(R.string.on)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                }

                var email: String? = mTextEmail.trim()
                val emailPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$".toRegex()
                if(!emailPattern.matches(email!!)) email = ""
                if (email!!.isEmpty()) {
                    ToastHelper.showDefault(R.string.oc)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                }

                if (mTextPassword.isEmpty()) {
                    ToastHelper.showDefault(R.string.oq)
                    return
                }

                // 收起软键盘
                val popupContext: Context? = this@LoginSignUpXPop.context
                val editPwd: View? = mEtPwd
                if (popupContext != null && editPwd != null) {
                    val inputMethodManager =
                        popupContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(editPwd.windowToken, 0)
                }
                // 调用登录
                val userManager = UserManager.get()
                val password = mTextPassword
                // Only the md5 of the password plus this fixed suffix is sent; the plain text
                // stays in mTextPassword.
                val encryptedPassword = CryptoUtils.md5(password + "{Switches.MD5_PWD_END}")
                // Creates the shared ApiBase the first time it is needed; later clicks reuse it.
                if (ApiBase.instance == null) {
                    ApiBase.instance = ApiBase()
                }
                val apiBase = ApiBase.instance!!
                val loginCall = apiBase.api.loginEmail(mapOf("email" to email, "password" to encryptedPassword))
                    .subscribeOn(CachePolicy.IO)
                    .observeOn(MainThreadScheduler.from(userManager.handler.looper))
                // "0L" adds the text "0", so the key is always "WF_user-info_0".
                val cacheKey = "WF_user-info_" + 0L
                loginCall.subscribe(ProfileInfoHandler(userManager, cacheKey) as SingleObserver<Any?>)

                // This runs right after subscribing, so the refresh is posted before the login
                // response arrives.
                val activity = ChatApplication.instance.currentActivity
                (activity as? BaseChatActivity)?.postWindowRefresh()
            }
        })

        // Debounced like the sign-up button; it only calls lllIllllI1l.
        mIvBack?.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                lllIllllI1l()
            }
        })
    }

    /**
     * Reacts only to whether the fields are empty, not whether they are valid. With both filled,
     * the button uses fm and color ro; otherwise it uses fe and wg.
     */
    fun updateButtonState() {
        mTvSignUp?.apply {
            if (mTextEmail.isNotEmpty() && mTextPassword.isNotEmpty()) {
                setBackgroundResource(R.drawable.fm)
                setTextColor(ContextColors.getColor(this@LoginSignUpXPop.context, R.color.ro))
            } else {
                setBackgroundResource(R.drawable.fe)
                setTextColor(ContextColors.getColor(this@LoginSignUpXPop.context, R.color.wg))
            }
        }

        mIvEye?.apply {
            // The eye is hidden while the password is empty, so it cannot be tapped with nothing
            // to show.
            if (mTextPassword.isNotEmpty()) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
    }

    companion object {
        /** The class's static flag; the merged click listener (kind 8) reads it before the click. */
        const val INITIAL_FLAG = 0
    }
}
