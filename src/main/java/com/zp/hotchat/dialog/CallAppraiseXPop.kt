/*
 * Shows a bottom sheet where the user rates a finished call on a five-step scale and picks
 * feedback labels, then posts the rating. llIllll11 inflates the layout and collects the required
 * children into the binding bd. llIllll1 then wires those views, so calling it before llIllll11
 * fails on the uninitialized lateinit bd. Level taps go through setLevel, which stores
 * currentLevel and redraws all five icons, and label taps flip isSelected in hobbyLabels. On
 * submit, currentLevel and the selected label ids become the request parameters, and
 * AppraiseCallback receives the result.
 */
package com.zp.hotchat.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.ApiBase
import app.account.ChatApi
import views.ViewFinder as ViewLookup
import app.dialog.ui.AppraiseCallback
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AppConfigHobbyLabel
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.widget.label_show.LabelShow
import androidx.core.content.ContextCompat as ContextColors
import config.AppConfigHolder
import com.zp.hotchat.dialog.CallAppraisePopBinding
import io.reactivex.SingleObserver
import app.popup.DebouncedClickListener
import cache.CachePolicy
import app.callbacks.MainThreads
import app.chat.BaseChatActivity
import app.chat.TextViewStyler
import app.util.DensityUtils as DimenUtils
import app.util.DrawableUtils
import app.util.ImageLoader

/**
 * callId identifies the rated call in the request and in the request name; userInfo only fills the
 * nickname and avatar.
 */
class CallAppraiseXPop(
    context: Context,
    val callId: Long,
    val userInfo: SimpleUserInfo
) : BottomPopupView(context){

    companion object {
        const val INITIAL_LEVEL = 0
    }

    /**
     * Index 0..4 of the chosen level icon; submit turns it into score 5 - currentLevel.
     * INITIAL_LEVEL is overwritten by setLevel(1) at the end of llIllll1.
     */
    var currentLevel = INITIAL_LEVEL
    lateinit var bd: CallAppraisePopBinding
    /**
     * Filled from the config's rankItems in llIllll1, all unselected; the label listener changes
     * isSelected in place and selectedIds reads it back.
     */
    private val hobbyLabels = arrayListOf<AppConfigHobbyLabel>()

    /**
     * Icon for each level position while it is the current level; unSelectedResMap holds the idle
     * icons for the same positions.
     */
    val selectedResMap = mapOf(
        0 to R.drawable.ic,
        1 to R.drawable.i9,
        2 to R.drawable.ia,
        3 to R.drawable.i7,
        4 to R.drawable.i5
    )

    val unSelectedResMap = mapOf(
        0 to R.drawable.id,
        1 to R.drawable.i_,
        2 to R.drawable.ib,
        3 to R.drawable.i8,
        4 to R.drawable.i6
    )

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun llIllll1() {
        bd.labelShow.apply {
            mSelectedTextColor = ContextColors.getColor(this@CallAppraiseXPop.context, R.color.rr)
            mNormalTextColor = ContextColors.getColor(this@CallAppraiseXPop.context, R.color.us)
            mTextSize = 12f
            mNormalBackground = this@CallAppraiseXPop.resources.getDrawable(R.drawable.ee)
            mSelectedBackground = this@CallAppraiseXPop.resources.getDrawable(R.drawable.l3)
        }
        // With no config or no rankItems, no labels are shown and hobbyLabels stays empty, so
        // selectedIds yields "[]".
        AppConfigHolder.config?.rankItems?.let { rankItems ->
            rankItems.forEach { labels ->
                hobbyLabels.add(AppConfigHobbyLabel(labels.labelId, labels.content, false))
            }
            bd.labelShow.addLabels(hobbyLabels.toTypedArray())
        }
        // One listener serves all five icons and maps the tapped view to its index by identity.
        val levelClickListener = View.OnClickListener { view ->
            when (view) {
                bd.level0 -> setLevel(0)
                bd.level1 -> setLevel(1)
                bd.level2 -> setLevel(2)
                bd.level3 -> setLevel(3)
                bd.level4 -> setLevel(4)
            }
        }
        listOf(bd.level0, bd.level1, bd.level2, bd.level3, bd.level4).forEach {
            it?.setOnClickListener(levelClickListener)
        }

        bd.labelShow.mAction = object : LabelShow.OnLabelSelectListener {
            override fun onLabelSelected(labelId: Int, content: String, isSelected: Boolean) {
                // Only the first label with a matching id is updated; an id not in the list
                // changes nothing.
                for (label in hobbyLabels) {
                    if (label.labelId == labelId) {
                        label.isSelected = isSelected
                        break
                    }
                }
                // Restyles submit on every label toggle, whether the label was selected or
                // deselected.
                bd.submit?.let { TextViewStyler.applyStyle(it, R.drawable.f4, R.color.up, true) }
            }
        }
        val actionClickListener = object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                when (view) {
                    bd.submit -> {
                        ChatApplication.getInstance().currentActivity?.let {
                            if (it is BaseChatActivity){
                                it.postWindowRefresh()
                            }
                        }
                        val appraiseIds = selectedIds
                        // Shared API instance, created on first use
                        if (ChatApi.instance == null) {
                            ChatApi.instance = ChatApi()
                        }
                        val api = ChatApi.instance!!
                        // Reverses the index: level 0 sends score 5 and level 4 sends 1, so the
                        // default setLevel(1) sends 4.
                        val score = 5 - currentLevel
                        val params = ApiBase.params(
                            ApiBase.param("call_id", callId.toString()),
                            ApiBase.param("score", score.toString()),
                            ApiBase.param("label_ids", appraiseIds)
                        )
                        val call = MainThreads.wrapOnMainThread(api.service.postCallRank(params).withPolicy(CachePolicy.DEFAULT))
                        // AppraiseCallback gets this popup and a name unique per call, e.g.
                        // WF_post_call_rank_42 for callId 42.
                        val name = "WF_post_call_rank_$callId"
                        call.enqueue(AppraiseCallback(this@CallAppraiseXPop, name) as SingleObserver<Any?>)
                    }
                    bd.cancel -> {
                        this@CallAppraiseXPop.lllIllllI1l()
                    }
                }
            }
        }
        listOf(bd.submit, bd.cancel).forEach {
            it?.setOnClickListener(actionClickListener)
        }

        bd.nickname.text = userInfo.nicknameAge
        // A null avatar is passed as an empty string, and both placeholder and error show
        // R.drawable.bz.
        ImageLoader.buildDrawableRequest(context, userInfo.avatar ?: "")?.placeholder(R.drawable.bz)?.error(R.drawable.bz)?.into(bd.avatar)
        // Selects the second icon by default, so a submit without any level tap sends score 4.
        setLevel(1)
    }

    /**
     * Inflates the layout without attaching it, looks up the ten required children in a fixed
     * order, and builds bd only if all of them are found.
     */
    override fun llIllll11() {
        val view = LayoutInflater.from(context).inflate(R.layout.hj, lIllI1I1, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.sv
        // missingId is advanced before each lookup, so the first null exits run with that id still
        // set; e.g. a missing R.id.a3c leaves missingId at R.id.a3c while level0 and level1 were
        // found.
        run {
            val labelShow = ViewLookup.findChildById(view, R.id.sv) as LabelShow? ?: return@run
            missingId = R.id.yp
            val avatar = ViewLookup.findChildById(view, R.id.yp) as ShapedImageView? ?: return@run
            missingId = R.id.a3a
            val level0 = ViewLookup.findChildById(view, R.id.a3a) as TextView? ?: return@run
            missingId = R.id.a3b
            val level1 = ViewLookup.findChildById(view, R.id.a3b) as TextView? ?: return@run
            missingId = R.id.a3c
            val level2 = ViewLookup.findChildById(view, R.id.a3c) as TextView? ?: return@run
            missingId = R.id.a3d
            val level3 = ViewLookup.findChildById(view, R.id.a3d) as TextView? ?: return@run
            missingId = R.id.a3e
            val level4 = ViewLookup.findChildById(view, R.id.a3e) as TextView? ?: return@run
            missingId = R.id.a4f
            val cancel = ViewLookup.findChildById(view, R.id.a4f) as ImageView? ?: return@run
            missingId = R.id.a7j
            val nickname = ViewLookup.findChildById(view, R.id.a7j) as TextView? ?: return@run
            missingId = R.id.a9i
            val submit = ViewLookup.findChildById(view, R.id.a9i) as TextView? ?: return@run
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            bd = CallAppraisePopBinding(
                view as LinearLayout, labelShow, avatar, level0, level1, level2, level3, level4,
                cancel, nickname, submit
            )
            lIllI1I1.addView(bd.root)
            // Returns from llIllll11 itself, so the throw below runs only when a lookup failed.
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reports the resource name of the first absent view rather than its numeric id.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Serializes the ids of selected labels, in list order, as a JSON array; labels 3 and 7
     * selected give "[3,7]".
     */
    val selectedIds: String
        get() {
            val labelIds = arrayListOf<Int>()
            hobbyLabels.forEach {
                when (it.isSelected) {
                    true -> labelIds.add(it.labelId)
                    false -> {}
                }
            }
            return Gson().toJson(labelIds.toTypedArray())
        }

    /**
     * Uses the selected map only for the icon at currentLevel; a position outside 0..4 finds no
     * key and yields 0.
     */
    fun getLevelResId(position: Int, currentLevel: Int): Int {
        return (if (position == currentLevel) {
            selectedResMap
        } else {
            unSelectedResMap
        })[position] ?: 0
    }

    // AppraiseCallback calls this when the rating could not be sent: the loading popup the submit
    // opened is closed and the rating popup stays, so the user can send again.
    fun onSubmitFailed() {
        (ChatApplication.getInstance().currentActivity as? BaseChatActivity)?.dismissPopup()
    }

    /**
     * Redraws all five icons on every call, each sized 36dp square, so only the icon at level
     * shows its selected drawable and the previous one returns to idle.
     */
    fun setLevel(level: Int) {
        currentLevel = level
        DrawableUtils.applyDrawable(bd.level0, getLevelResId(0, currentLevel), 1, Size(DimenUtils.dp(36f), DimenUtils.dp(36f)))
        DrawableUtils.applyDrawable(bd.level1, getLevelResId(1, currentLevel), 1, Size(DimenUtils.dp(36f), DimenUtils.dp(36f)))
        DrawableUtils.applyDrawable(bd.level2, getLevelResId(2, currentLevel), 1, Size(DimenUtils.dp(36f), DimenUtils.dp(36f)))
        DrawableUtils.applyDrawable(bd.level3, getLevelResId(3, currentLevel), 1, Size(DimenUtils.dp(36f), DimenUtils.dp(36f)))
        DrawableUtils.applyDrawable(bd.level4, getLevelResId(4, currentLevel), 1, Size(DimenUtils.dp(36f), DimenUtils.dp(36f)))
    }

}
