/*
 * Collects an email and password in a full-screen popup and sends them to the account bind
 * endpoint. Text watchers copy each field into mTextEmail and mTextPassword. refreshState reads
 * both strings to enable the bind button and show the eye icon. A bind click checks the email,
 * then its format, then the password, hides the keyboard and posts the MD5 hash of the password.
 * The reply goes to BindEmailCallback, which also holds this popup and may call onBindFailed.
 */
package com.zp.hotchat.dialog

import android.content.Context
import io.reactivex.SingleObserver
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.impl.FullScreenPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication

import java.util.regex.Pattern

import app.util.ToastHelper
import app.util.CryptoUtils
import util.InputFilters

import app.popup.EmptyTextWatcher
import app.popup.DebouncedClickListener

import app.account.ChatApi

import app.dialog.ui.ViewUtils
import app.dialog.ui.BindEmailCallback

import app.chat.TextViewStyler
import app.chat.BaseChatActivity

import app.callbacks.MainThreads
import io.reactivex.schedulers.Schedulers

class LoginBindEmailXPop(context: Context) : FullScreenPopupView(context) {
    var mIvEye: ImageView? = null
    var mEtPwd: EditText? = null
    var mTvBind: TextView? = null
    var mEtEmail: EditText? = null
    var mTvTitle: TextView? = null
    var mIvBack: ImageView? = null
    var mTextEmail = ""
    var mTextPassword = ""

    var mNewEmail = ""

    override fun llIllll1() {
        mIvBack = findViewById(R.id.nl)
        mTvTitle = findViewById(R.id.a9y)
        mEtEmail = findViewById(R.id.j0)
        mEtPwd = findViewById(R.id.jb)
        mTvBind = findViewById(R.id.a3o)
        mIvEye = findViewById(R.id.pu)
        mIvBack?.let { back ->
            val ctx = back.context
            val resId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resId > 0) ctx.resources.getDimensionPixelSize(resId) else 0
            if (statusBarHeight > 0) {
                val lp = back.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin += statusBarHeight
                    back.layoutParams = lp
                }
            }
        }
        // The length filter caps the email at 64 characters and is given a message formatted with
        // that same limit.
        mEtEmail?.filters = arrayOf<InputFilter>(
            InputFilters.LengthLimitFilter(
                64, String.format(
                    ChatApplication.getInstance()!!.getString(R.string.ib),
                    ChatApplication.getInstance()!!.getString(R.string.a09), 64
                )
            )
        )
        mEtEmail?.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                mTextEmail = charSequence?.toString()?: ""

                // Arguments are start, before, count. The state refreshes when the field becomes
                // empty through deletion, or when the whole text is the newly inserted part. For
                // example, typing the first character gives a length of 1 and a count of 1. Typing
                // a second character (length 2, count 1) does not refresh.
                if (mTextEmail.isEmpty() && i != i2 || mTextEmail.length == i3) {
                    refreshState()
                }
            }
        })
        mEtEmail?.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // The password has the same cap, here 24 characters.
        mEtPwd?.filters = arrayOf<InputFilter>(
            InputFilters.LengthLimitFilter(
                24, String.format(
                    ChatApplication.getInstance()!!.getString(R.string.ib),
                    ChatApplication.getInstance()!!.getString(R.string.a0b), 24
                )
            )
        )
        mEtPwd?.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                mTextPassword = charSequence?.toString() ?: ""

                if (mTextPassword.isEmpty() && i != i2 || mTextPassword.length == i3) {
                    refreshState()
                }
            }
        })
        mIvEye?.setOnClickListener(
            com.luck.picture.lib.camera.view.lllIlllll1_2(this, 6)
        )
        refreshState()
        mTvBind?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // Focus moves to the password field first. The email checks below move it back
                // when they fail.
                mEtPwd?.let { ViewUtils.setEditFocus(it, true, true) }
                var email = ""
                if (mTextEmail.isEmpty()) {
                    ToastHelper.showDefault(R.string.on)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                } else email = mTextEmail.trim()
                val emailFormat =
                    Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(
                        email
                    ).matches()

                if (!emailFormat) email = ""
                if (email.isEmpty()) {
                    ToastHelper.showDefault(R.string.oc)
                    mEtEmail?.let { ViewUtils.setEditFocus(it, true, true) }
                    return
                }

                // The password is only checked once the email has passed, so just one toast
                // appears per click.
                if (mTextPassword.isEmpty()) {
                    ToastHelper.showDefault(R.string.oq)
                    return
                }

                context?.let { ctx ->
                    mEtPwd?.let { pwd ->
                        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(pwd.windowToken, 0)
                    }
                }
                val activity = ChatApplication.getInstance()!!.currentActivity
                if (activity is BaseChatActivity) activity.postWindowRefresh()
                // Only the MD5 hash of the typed password plus a fixed suffix is sent, never the
                // plain text.
                val pwdMd5 = CryptoUtils.md5(mTextPassword + "{Switches.MD5_PWD_END}")
                // Lazily create the shared API client
                if (ChatApi.instance == null) ChatApi.instance = ChatApi()
                val api = ChatApi.instance!!
                // bindAccount is subscribed on the io scheduler. Its result is passed through
                // MainThreads.observeOnMain to BindEmailCallback, along with the trimmed email,
                // this popup, the current activity and a tag string.
                MainThreads.observeOnMain(
                    api.service.bindAccount(mapOf("email" to email, "password" to pwdMd5))
                        .subscribeOn(Schedulers.io())
                ).subscribe(
                    BindEmailCallback(email,this@LoginBindEmailXPop,activity, "WF_bind_email") as SingleObserver<Any?>)
            }
        })
        mIvBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                lllIllllI1l()
            }
        })
    }

    /**
     * The button counts as active only when neither field is empty. That is why the watchers only
     * need to call this when a field becomes empty or stops being empty.
     */
    fun refreshState() {
        mTvBind?.let{
            if (mTextEmail.isNotEmpty() && mTextPassword.isNotEmpty()) {
                TextViewStyler.applyStyle(it,R.drawable.f4,R.color.up,true)
            } else {
                TextViewStyler.applyStyle(it,R.drawable.ef,R.color.up,false)
            }
        }
        // The eye toggle is shown only while the password has text.
        mIvEye?.let { if (mTextPassword.isNotEmpty()) it.visibility = VISIBLE else it.visibility = GONE }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.i1
    }

    // BindEmailCallback calls this when the bind request fails: no new email was bound, so the
    // dismiss listener's follow-up (it checks mNewEmail) does not run.
    fun onBindFailed() {
        mNewEmail = ""
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
