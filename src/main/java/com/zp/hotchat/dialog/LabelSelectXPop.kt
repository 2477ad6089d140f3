/*
 * Shows the hobby labels from the app config in a bottom popup, marks those passed to setLabels as
 * already chosen, and lets the user toggle them with at most 5 selected. llIllll1 copies the
 * config labels into totalLabels, setting each isSelected flag by labelId against selectedLabels,
 * so setLabels has to be called before llIllll1 runs. LabelShow reports each toggle back through
 * mAction. That listener updates the matching flag, and the save button text is rebuilt from those
 * flags.
 */
package com.zp.hotchat.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.session.ColorBlender
import app.chat.TextViewStyler
import com.luck.picture.lib.adapter.ActionClickListener as lllIlllllI1_2
import com.lxj.xpopup.core.BottomPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AppConfigHobbyLabel
import com.zp.hotchat.widget.label_show.LabelShow

import config.AppConfigHolder

class LabelSelectXPop(context: Context) : BottomPopupView(context) {
    var mTVSave: TextView? = null
    @JvmField var save = false
    var mIVBack: ImageView? = null
    var mLabelShow: LabelShow? = null
    var selectedLabels = ArrayList<AppConfigHobbyLabel>()
    var totalLabels = ArrayList<AppConfigHobbyLabel>()

    override fun llIllll1() {
        // A null config or hobby list leaves totalLabels empty, so the button shows "( 0 / 0 )".
        val hobbies = AppConfigHolder.config?.getHobbyItems()
        hobbies?.forEach {
                val flag = it.labelId
                var isSelected = false
                // Matching is by labelId only, so a preselected label with id 3 marks the config
                // item with id 3 even if the two are different objects.
                for (item in selectedLabels) {
                    if (item.labelId == flag) {
                        isSelected = true
                        break
                    }
                }
                it.isSelected = isSelected
                totalLabels.add( it)
        }
        // Adjust top inset for immersive status bar
        findViewById<View>(R.id.sg)?.let { root ->
            val ctx = root.context
            // resId is 0 when the platform has no such dimen, which leaves the margin unchanged.
            val resId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resId > 0) ctx.resources.getDimensionPixelSize(resId) else 0
            if (statusBarHeight > 0) {
                val lp = root.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin += statusBarHeight
                    // Assigning the params back makes the view apply the new top margin.
                    root.layoutParams = lp
                }
            }
        }

        mLabelShow = findViewById(R.id.sv)
        mIVBack = findViewById(R.id.nl)
        mTVSave = findViewById(R.id.a8t)
        mIVBack?.setOnClickListener(lllIlllllI1_2(this, 7))
        mTVSave?.setOnClickListener(com.luck.picture.lib.camera.lllIlllllI1_2(this, 5))
        mLabelShow?.mNormalBackground = resources.getDrawable(R.drawable.ed, null)
        mLabelShow?.mSelectedBackground = resources.getDrawable(R.drawable.l2, null)
        mLabelShow?.mNormalTextColor = ColorBlender.getColor(context, R.color.us)
        mLabelShow?.mSelectedTextColor = ColorBlender.getColor(context, R.color.ro)
        mLabelShow?.mAction = object : LabelShow.OnLabelSelectListener {
            override fun onLabelSelected(id: Int, label: String, isSelected: Boolean) {
                // Ids that match no entry change nothing, but the count is still refreshed.
                for (item in totalLabels) {
                   if (item.labelId==id){
                       item.isSelected = isSelected
                       break
                   }
                }
                updateSelectedCount()
                // After any toggle the save button switches to the style used for its active
                // state.
                mTVSave?.let { TextViewStyler.applyStyle(it,R.drawable.f4,R.color.up,true) }
            }
        }
        // This limit must match the 5 in updateSelectedCount, or the counter and the real cap
        // disagree.
        mLabelShow?.maxSelection = 5
        mLabelShow?.addLabels(totalLabels.toTypedArray())
        updateSelectedCount()
    }

    fun updateSelectedCount() {
        mTVSave?.let { tv->
            val max = if (5 > totalLabels.size) totalLabels.size else 5
            val number = getSelectedNumber()
            val str = ChatApplication.getInstance()!!.getString(R.string.er)
            tv.text = String.format("%s ( %d / %d )", str,number,max)

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.hz
    }

    /**
     * The result is built from the isSelected flags in totalLabels, not from selectedLabels.
     */
    fun getSelectLabels() = run {
        val list = ArrayList<AppConfigHobbyLabel>()
        totalLabels.forEach {
            if (it.isSelected) list.add(it)
        }
        list
    }
    fun getSelectedNumber() = run {
        var number = 0
        totalLabels.forEach {
            if (it.isSelected) number++
        }
        number
    }

    companion object {
        const val DEFAULT_FLAG= 0
    }

    /**
     * This replaces any earlier selection. It only takes effect when llIllll1 later builds
     * totalLabels.
     */
    fun setLabels(labels: Array<AppConfigHobbyLabel>) {
        selectedLabels.clear()
        for (label in labels) {
            selectedLabels.add(label)
        }
    }

}
