/*
 * Loads a greeting setting from the server, shows it in a switch and two text inputs, and sends
 * the edited values back as a form when the save view is tapped. setupViews inflates the layout
 * and fills bd. handleIntent reads bd throughout, so setupViews must have run before it. The
 * fields autoGreet, onlineGreet and fansGreet always hold the values currently being edited, and
 * anchorSetting holds the values as loaded. updateButtonState compares the two sets after every
 * change and restyles the save view to match.
 */
package com.zp.hotchat.activity

import app.account.ApiBase
import app.account.ChatApi
import android.content.Intent
import android.os.Looper
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.chat.BaseChatActivity
import app.chat.GreetSettingFinishCallback
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AnchorAutoGreetItem
import app.ui.holder.SettingsBinding
import app.net.ApiResultSubscriber
import observer.ObserveOnSource
import cache.CachePolicy
import app.popup.DebouncedClickListener
import app.popup.EmptyTextWatcher
import app.callbacks.MainThreads as RequestFactory
import scheduler.MainThreadScheduler
import app.session.RxExceptions
import util.InputFilters.LengthLimitFilter
import views.ViewFinder as ViewLookup

class GreetSettingActivity : BaseChatActivity() {
    companion object {
        const val GREET_CODE = 0
    }

    lateinit var bd: SettingsBinding
    /**
     * Working copies of the three values, updated by the listeners in handleIntent and read when
     * the form is built on save.
     */
    var autoGreet: Int = 0
    var onlineGreet: String = ""
    var fansGreet: String = ""
    /**
     * The setting as loaded, used as the baseline for change detection; it stays null until data
     * arrives or if the server returns none.
     */
    var anchorSetting: AnchorAutoGreetItem? = null

    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.al, null, false)
        var id = R.id.j2
        // Leaves the block at the first missing child view; id then holds that view's id
        do {
            val editJ2 = ViewLookup.findChildViewById(view, R.id.j2) as EditText? ?: break
            id = R.id.j7
            val editJ7 = ViewLookup.findChildViewById(view, R.id.j7) as EditText? ?: break
            id = R.id.nl
            val imageNl = ViewLookup.findChildViewById(view, R.id.nl) as ImageView? ?: break
            id = R.id.or
            val imageOr = ViewLookup.findChildViewById(view, R.id.or) as ImageView? ?: break
            id = R.id.sg
            val layoutSg = ViewLookup.findChildViewById(view, R.id.sg) as LinearLayout? ?: break
            id = R.id.zn
            val switchZn = ViewLookup.findChildViewById(view, R.id.zn) as Switch? ?: break
            id = R.id.a3j
            val textA3j = ViewLookup.findChildViewById(view, R.id.a3j) as TextView? ?: break
            id = R.id.a3k
            val textA3k = ViewLookup.findChildViewById(view, R.id.a3k) as TextView? ?: break
            id = R.id.a5g
            val textA5g = ViewLookup.findChildViewById(view, R.id.a5g) as TextView? ?: break
            id = R.id.a5h
            val textA5h = ViewLookup.findChildViewById(view, R.id.a5h) as TextView? ?: break
            id = R.id.a5i
            val textA5i = ViewLookup.findChildViewById(view, R.id.a5i) as TextView? ?: break
            id = R.id.a8t
            val textA8t = ViewLookup.findChildViewById(view, R.id.a8t) as TextView? ?: break
            id = R.id.a9y
            val textA9y = ViewLookup.findChildViewById(view, R.id.a9y) as TextView? ?: break
            id = R.id.a_0
            val textA0 = ViewLookup.findChildViewById(view, R.id.a_0) as TextView? ?: break
            id = R.id.a_1
            val textA1 = ViewLookup.findChildViewById(view, R.id.a_1) as TextView? ?: break
            // All fifteen child views were found at this point. The root view must itself be a
            // LinearLayout, or the cast fails.
            bd = SettingsBinding(
                view as LinearLayout,
                editJ2, editJ7, imageNl, imageOr, layoutSg, switchZn, textA3j,
                textA3k, textA5g, textA5h, textA5i, textA8t, textA9y,
                textA0, textA1
            )
            setContentView(bd.root)
            // Returning here skips the throw below, which is reached only after a break.
            return
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun handleIntent(intent: Intent) {
        // Creates the shared ChatApi instance on first use. The click handler repeats the same
        // check before saving.
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val chatApi = ChatApi.instance!!
        val source = chatApi.api.anchorSetting.withPolicy(CachePolicy.DEFAULT)
        val mainScheduler = MainThreadScheduler.forLooper(Looper.getMainLooper())
        val resultSubscriber = object : ApiResultSubscriber<AnchorAutoGreetItem>("WF_get_anchor_setting") {
            override fun handleData(value: AnchorAutoGreetItem?) {
                // A null result is still stored, so updateButtonState then compares against an
                // empty string and 0.
                anchorSetting = value
                if (value != null) {
                    autoGreet = value.autoGreet
                    onlineGreet = value.onlineGreet ?: ""
                    fansGreet = value.fansGreet ?: ""
                    // Only 1 shows as checked, but autoGreet keeps whatever value was loaded. For
                    // example, a loaded 2 appears unchecked while autoGreet is still 2. Toggling
                    // the switch on and then off sets it to 0, which differs from 2, so the save
                    // view shows as changed.
                    bd.toggle.isChecked = value.autoGreet == 1
                    bd.bioInput.setText(value.onlineGreet ?: "")
                    bd.nameInput.setText(value.fansGreet ?: "")
                }
            }

            override fun logApiError(status: Int, msg: String, cause: AnchorAutoGreetItem?) {
                super.logApiError(status, msg, cause)
                // A failed load closes the screen instead of leaving empty inputs editable.
                finish()
            }
        }
        try {
            source.subscribe(ObserveOnSource.CallbackObserver(resultSubscriber, mainScheduler))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw RxExceptions.toNullPointer(e, "subscribeActual failed", e)
        }

        // Both inputs are capped at 250 characters. The limit message is built from string
        // R.string.ib with the arguments "" and 250.
        bd.bioInput.filters = arrayOf<InputFilter>(
            LengthLimitFilter(250, String.format(
                ChatApplication.getApp().resources.getString(R.string.ib), "", 250))
        )
        bd.bioInput.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors every edit into the working field, so the save and change check always
                // see the current text.
                onlineGreet = (s?.toString() ?: "")
                updateButtonState()
            }
        })
        bd.nameInput.filters = arrayOf<InputFilter>(
            LengthLimitFilter(250, String.format(
                ChatApplication.getApp().resources.getString(R.string.ib), "", 250))
        )
        bd.nameInput.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                fansGreet = (s?.toString() ?: "")
                updateButtonState()
            }
        })
        val clickListener: View.OnClickListener = object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (v == bd.label) {
                    val activity = this@GreetSettingActivity
                    if (ChatApi.instance == null) {
                        ChatApi.instance = ChatApi()
                    }
                    val saveApi = ChatApi.instance!!
                    // These locals snapshot the activity's fields at the moment of the click, so
                    // the form holds exactly what was on screen.
                    val autoGreet = activity.autoGreet
                    val onlineGreet = activity.onlineGreet
                    val fansGreet = activity.fansGreet
                    val params = mutableListOf<ApiBase.FormParam>()
                    // An autoGreet of -1 leaves auto_greet out of the form. Each parameter is a
                    // name and string value pair passed to ApiBase.buildEncryptedBody.
                    if (autoGreet != -1) {
                        params.add(ApiBase.FormParam("auto_greet", autoGreet.toString()))
                    }
                    if (fansGreet != null) {
                        params.add(ApiBase.FormParam("fans_greet", fansGreet))
                    }
                    if (onlineGreet != null) {
                        params.add(ApiBase.FormParam("online_greet", onlineGreet))
                    }
                    RequestFactory.schedule(
                        saveApi.api.updateAnchorSetting(
                            ApiBase.buildEncryptedBody(*params.map { it }.toTypedArray())
                        )
                            .withPolicy(CachePolicy.DEFAULT)
                    )
                        .subscribe(GreetSettingFinishCallback(activity, "WF_post_anchor_setting"))
                } else if (v == bd.avatar) {
                    onBackPressed()
                }
            }
        }

        // The one debounced listener serves both views and tells them apart by identity in
        // onSingleClick.
        for (view in arrayOf(bd.label, bd.avatar)) {
            view?.setOnClickListener(clickListener)
        }
        bd.toggle.setOnCheckedChangeListener { _, isChecked ->
            autoGreet = if (isChecked) 1 else 0
            updateButtonState()
        }
        // Posting sets the initial style after handleIntent returns. With anchorSetting still
        // null, the empty defaults match and R.drawable.dc is applied.
        bd.label.post { updateButtonState() }
    }

    // The save button shows the changed background only while some value differs from the loaded setting
    fun updateButtonState() {
        // For example, if the loaded onlineGreet is null and the user types "hi", then "hi" is
        // compared with "" and the check is false. That makes the button use R.drawable.d0.
        val onlineEmpty = onlineGreet == (anchorSetting?.onlineGreet ?: "")
        val fansEmpty = fansGreet == (anchorSetting?.fansGreet ?: "")
        // A missing setting counts autoGreet 0 as unchanged, matching the field's default.
        val autoGreetEmpty = autoGreet == (anchorSetting?.autoGreet ?: 0)
        bd.label.setBackgroundResource(
            if (!onlineEmpty || !fansEmpty || !autoGreetEmpty) R.drawable.d0
            else R.drawable.dc
        )
    }
}
