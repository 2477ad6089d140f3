/*
 * A full-screen popup that collects the old password, a new password and its confirmation, checks
 * them, and sends a password-change request. Setup binds the views, limits each field's length and
 * mirrors every field's text into a string field. updateCommitState reads those strings to restyle
 * the commit button and show or hide the two eye icons. The commit click checks the strings in a
 * fixed order, hides the keyboard and calls ChangePwd. ChangePwd hashes both passwords, builds an
 * encrypted form body, runs the request on the io scheduler and passes the result to
 * ChangePwdCallback.
 */
package com.zp.hotchat.dialog

import android.content.Context
import io.reactivex.SingleObserver
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.StringResourceHelper

import app.account.ApiBase
import app.account.ChatApi
import base.BaseActivity
import app.chat.TextViewStyler
import app.callbacks.MainThreads
import io.reactivex.schedulers.Schedulers
import app.popup.DebouncedClickListener
import app.popup.EmptyTextWatcher
import app.dialog.ui.ChangePwdCallback
import app.dialog.ui.ViewUtils
import app.util.CryptoUtils
import util.InputFilters
import app.util.ToastHelper

import com.luck.picture.lib.adapter.ClickDispatcher as lllIlllll11_2
import com.luck.picture.lib.adapter.DialogClickListener as lllIlllll1l_2
import com.lxj.xpopup.impl.FullScreenPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication

class LoginChangePwdXPop(context: Context) :
    FullScreenPopupView(context) {
    var mEtPwdOld: EditText? = null
    @JvmField var mEtPwdNew: EditText? = null
    @JvmField var mEtPwdAgain: EditText? = null
    var mTvCommit: TextView? = null
    var mTvTitle: TextView? = null
    var mIvBack: ImageView? = null
    var mIvEye1: ImageView? = null
    var mIvEye2: ImageView? = null
    /**
     * These three strings start empty and are updated only by the text watchers below; the commit
     * check and the hashing read them, not the EditText contents.
     */
    var mTextPwdOld = ""
    var mTextPwdNew = ""
    var mTextPwdAgain = ""

    override fun getImplLayoutId(): Int {
        return R.layout.i2
    }

    /**
     * All view fields stay null until this runs, which is why the other methods reach every view
     * through a null-safe let.
     */
    override fun llIllll1() {
        mIvBack = findViewById(R.id.nl)
        mTvTitle = findViewById(R.id.a9y)
        mEtPwdOld = findViewById(R.id.jc)
        mEtPwdNew = findViewById(R.id.jb)
        mEtPwdAgain = findViewById(R.id.ja)
        mTvCommit = findViewById(R.id.a4o)
        mIvEye1 = findViewById(R.id.pu)
        mIvEye2 = findViewById(R.id.pv)
        // Move the back button below the status bar
        mIvBack?.let {
            val context = it.context
            // The platform dimen is looked up by name; an identifier of 0 means it was not found,
            // so the height stays 0 and the margin is left as is.
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusHeight = if (identifier > 0) {
                context.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
            if (statusHeight > 0) {
                val layoutParams = it.layoutParams
                // Only MarginLayoutParams carry a topMargin; with any other params type the offset
                // is skipped. Example: a 72 px status bar added to a 16 px margin gives 88.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin += statusHeight
                    it.layoutParams = layoutParams
                }
            }
        }
        mEtPwdOld?.let { et ->
            val maxLength = 24
            // Assigning the array replaces any filters set in the layout. The limit is 24
            // characters, and the message is built from two string resources plus that limit.
            et.filters = arrayOf(
                InputFilters.LengthLimitFilter(
                    maxLength, String.format(

                        StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.ib,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ),
                        StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.a0b,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ), maxLength

                    )
                )
            )
            et.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextPwdOld = s?.toString() ?: ""
                    // This refreshes the UI only around empty/non-empty changes. Typing the first
                    // character gives length 1 and count 1, so it refreshes; a second character
                    // gives length 2 and count 1, so it does not. Deleting the last character
                    // gives an empty string with start 0 and before 1, so it refreshes; pasting
                    // "abc" into an empty field gives length 3 and count 3.
                    if ((mTextPwdOld.isEmpty() && start != before) || mTextPwdOld.length == count) {
                        updateCommitState()
                    }
                }
            })
        }
        mEtPwdNew?.let { et ->
            val maxLength = 24
            et.filters = arrayOf(
                InputFilters.LengthLimitFilter(
                    maxLength, String.format(
                        StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.ib,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ), StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.a0b,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ), maxLength
                    )
                )
            )
            et.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextPwdNew = s?.toString() ?: ""
                    // Same rule as the old-password watcher, applied to the new password.
                    if ((mTextPwdNew.isEmpty() && start != before) || mTextPwdNew.length == count) {
                        updateCommitState()
                    }
                }
            })
        }
        mEtPwdAgain?.let { et ->
            val maxLength = 24
            et.filters = arrayOf(
                InputFilters.LengthLimitFilter(
                    maxLength,
                    String.format(
                        StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.ib,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ),
                        StringResourceHelper.getString(
                            ChatApplication.Companion, R.string.a0b,
                            "context ?: ChatApplicati\u2026esources.getString(resId)"
                        ),
                        maxLength
                    )
                )
            )
            et.addTextChangedListener(object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mTextPwdAgain = s?.toString() ?: ""
                    // Same rule again, applied to the confirmation field.
                    if ((mTextPwdAgain.isEmpty() && start != before) || mTextPwdAgain.length == count) {
                        updateCommitState()
                    }
                }
            })
        }
        mIvEye1?.setOnClickListener(lllIlllll11_2(this, 8))
        mIvEye2?.setOnClickListener(lllIlllll1l_2(this, 3))
        // Runs once after setup with all three strings empty, so the button starts in its
        // empty-field style and both eye icons start hidden.
        updateCommitState()
        mTvCommit?.let {
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(v: View) {
                    mEtPwdOld?.let { ViewUtils.setEditFocus(it, true, true) }
                    // The checks run in this order: old, new, confirm, then match. The first
                    // failure shows its toast, focuses that field and stops. Trimming is used only
                    // to test for emptiness, so a field of spaces alone is treated as empty.
                    if (mTextPwdOld.trim().toString().isEmpty()) {
                        ToastHelper.showDefault(R.string.oq)
                        mEtPwdOld?.let { ViewUtils.setEditFocus(it, true, true) }
                        return
                    }
                    if (mTextPwdNew.trim().toString().isEmpty()) {
                        ToastHelper.showDefault(R.string.os)
                        mEtPwdNew?.let { ViewUtils.setEditFocus(it, true, true) }
                        return
                    }
                    if (mTextPwdAgain.trim().toString().isEmpty()) {
                        ToastHelper.showDefault(R.string.or)
                        mEtPwdAgain?.let { ViewUtils.setEditFocus(it, true, true) }
                        return
                    }
                    // This compares the untrimmed strings, so "abc" and "abc " do not match; a
                    // mismatch shows its toast and moves focus back to the new-password field.
                    if (mTextPwdNew
                            .toString() != mTextPwdAgain.toString()
                    ) {
                        ToastHelper.showDefault(R.string.oe)
                        mEtPwdNew?.let { ViewUtils.setEditFocus(it, true, true) }
                        return
                    }
                    val context = context
                    // The old-password field's window token is used to hide the soft keyboard
                    // before the request starts.
                    val view = mEtPwdOld
                    if (context != null && view != null) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            view.windowToken,
                            0
                        )
                    }
                    ChangePwd(mTextPwdOld, mTextPwdNew)
                }
            })
        }
        mIvBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                lllIllllI1l()
            }
        })
    }

    /**
     * The button gets drawable ef with false while any field is empty, and f4 with true once all
     * three have text. The first eye icon follows only the old password, while the second shows
     * when either the new or the confirm field has text.
     */
    fun updateCommitState() {
        mTvCommit?.let {
            if (mTextPwdOld.isEmpty() || mTextPwdNew.isEmpty() || mTextPwdAgain.isEmpty()) {
                TextViewStyler.applyStyle(it, R.drawable.ef, R.color.up, false)
            } else {
                TextViewStyler.applyStyle(it, R.drawable.f4, R.color.up, true)
            }
        }
        mIvEye1?.let {
            if (mTextPwdOld.length > 0) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        mIvEye2?.let {
            if (mTextPwdNew.length > 0 || mTextPwdAgain.length > 0) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * The activity that is current when the request starts is captured once and passed to the
     * callback along with the popup and the tag.
     */
    private fun ChangePwd(pwdOld: String, pwdNew: String) {
        val popupView = this@LoginChangePwdXPop
        val activeActivity = ChatApplication.instance.currentActivity
        (activeActivity as? BaseActivity)?.postWindowRefresh()
        val tag = "WF_bind_email"
        // Both passwords get the same literal suffix before MD5, so the old and new values are
        // hashed the same way; only the digests reach the request body.
        val pwdOldHash = CryptoUtils.md5(pwdOld + "{Switches.MD5_PWD_END}")
        val pwdNewHash = CryptoUtils.md5(pwdNew + "{Switches.MD5_PWD_END}")
        // The shared ChatApi is created on first use; after that the existing instance is reused.
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val chatApi = ChatApi.instance!!
        // The request is subscribed on the io scheduler, then passed through
        // MainThreads.wrapOnMainThread, and its outcome goes to ChangePwdCallback, which gets the
        // popup, the captured activity and the tag.
        MainThreads.wrapOnMainThread(

            chatApi.service.changePassword(
                ApiBase.buildEncryptedBody(
                    ApiBase.formParam(
                        "source_pwd",
                        pwdOldHash
                    ), ApiBase.formParam("new_pwd", pwdNewHash)
                )
            ).subscribeOn(Schedulers.io())
        )
            .subscribe(
                ChangePwdCallback(popupView, activeActivity, tag) as SingleObserver<Any?>
            )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
