/*
 * Shows hobby labels as selectable chips that wrap into rows inside a vertical LinearLayout.
 * addLabels builds one LabelItem per label that has content, estimates its width from its text and
 * padding, stores it in items, then posts layoutItems. layoutItems fills horizontal row layouts
 * from left to right by width, and onSizeChanged runs it again after a one-second delay.
 * lastLayoutWidth is shared between these calls: rows are rebuilt only when the usable width
 * changes and is nonzero. Clicks go through itemClickListener, which enforces maxSelection,
 * toggles the label and reports it to mAction.
 */
package com.zp.hotchat.widget.label_show

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.llIllll1l_2
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AppConfigHobbyLabel
import app.util.DensityUtils
import app.util.ToastHelper
import text.MainHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList

class LabelShow : LinearLayout {
    var mAction: OnLabelSelectListener? = null
    /**
     * Pending delayed relayout; a new size change or detaching cancels it, and layoutItems sets it
     * to null.
     */
    var resizeJob: Job? = null
    /**
     * Usable width of the last rebuild; addLabels resets it to 0 so new items are laid out even
     * when the width has not changed.
     */
    var lastLayoutWidth = 0
    var mNormalBackground: Drawable? = null
    var lastLayoutHeight = 0
    var mSelectedBackground: Drawable? = null
    var mNormalTextColor = Color.GRAY
    var mSelectedTextColor = Color.BLACK
    var mTextSize = 14f
    /**
     * Pixel values converted from dp: mLineSpace is the bottom margin between rows, mItemSpace the
     * gap between items in a row.
     */
    var mLineSpace = DensityUtils.dp(6f)
    var mItemSpace = DensityUtils.dp(6f)
    /**
     * When false, itemClickListener ignores every click.
     */
    var mUserEnable = true
    var mItemPaddingH = DensityUtils.dp(20f)
    var mItemPaddingV = DensityUtils.dp(12f)
    /**
     * Layout order of every label added so far; addLabels only appends, so repeated calls add up.
     */
    private val items: MutableList<LabelItem> = ArrayList()

    /** 最大选中个数, <= 0为不限制 */
    var maxSelection = -1
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.START or Gravity.TOP // 左对齐
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.START or Gravity.TOP // 左对齐
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.START or Gravity.TOP // 左对齐
    }

    fun addLabels(labels: Array<AppConfigHobbyLabel>) {
        labels.forEach {
            // Labels with null content are skipped.
            val content = it.content ?: return@forEach
            val view = LabelItem(context)
            // Style is copied once at creation, so later changes to these fields do not reach
            // existing items.
            view.setPaddingRelative(mItemPaddingH, mItemPaddingV, mItemPaddingH, mItemPaddingV)
            view.mSelectedTextColor = mSelectedTextColor
            view.mSelectedBackground = mSelectedBackground
            view.mNormalTextColor = mNormalTextColor
            view.mNormalBackground = mNormalBackground
            view.mTextSize = mTextSize
            view.paint?.setFakeBoldText(true)
            view.applyAppearance()
            view.mId = it.labelId
            if (view.layoutParams == null) {
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Width is text width plus padding, clamped to minWidth and maxWidth, e.g. 56px of
            // text with 40px padding on each side gives 136, cut to 120 if maxWidth is 120.
            if (view.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                val widths = FloatArray(content.length)
                view.paint.getTextWidths(content, widths)
                var width = 0f
                widths.forEach { value ->
                    width += value
                }
                val textWidth = if (view.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) width.toInt() else view.layoutParams.width
                if (view.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    view.itemWidth = view.paddingStart + textWidth + view.paddingEnd
                    if (view.itemWidth < view.minWidth) {
                        view.itemWidth = view.minWidth
                    }
                    if (view.itemWidth > view.maxWidth) {
                        view.itemWidth = view.maxWidth
                    }
                }
            }
            view.text = content
            Size(view.itemWidth, view.itemHeight)
            // Initial selection comes from the label data.
            view.isSelected = it.isSelected
            items.add(view)
        }
        lastLayoutWidth = 0
        // Posted so that width is read after the current layout pass; if it is still 0,
        // layoutItems does nothing and a later onSizeChanged lays the items out.
        post {
            layoutItems(width)
        }
    }
    /*
   * 重新请求去布局
   */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh:
    Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change restarts the one-second wait, so only the last size in a burst is laid
        // out.
        if (resizeJob?.isActive == true) {
            resizeJob?.cancel()
        }
        resizeJob = GlobalScope.launch {
            delay(1000L)
            // The coroutine runs off the main thread, so the view work is posted back through
            // MainHandler.
            MainHandler.post {
                lastLayoutHeight = h
                layoutItems(w)
            }
        }
    }

    fun layoutItems(width: Int) {
        // 执行布局算法
        val layoutWidth = width - paddingStart - paddingEnd
        // Skips the rebuild when the width is the same as last time or is 0.
        if (layoutWidth != lastLayoutWidth && layoutWidth != 0) {
            lastLayoutWidth = layoutWidth
            removeAllViews()
            var currentRow: LinearLayout? = null
            var currentRowWidth = 0
            var currentRowItemCount = 0
            // Each item is detached from its old row before reuse. A new row starts when the row
            // is not empty and the item plus its gap would overflow, e.g. 200 + 90 + 16 = 306 >
            // 300. The first item in a row is always placed, even when it is wider than the row.
            items.forEach { item ->
                if (item.parent != null)
                    (item.parent as ViewGroup).removeView(item)
                // 检查当前行是否能容纳下一个标签
                if (currentRowItemCount != 0 && currentRowWidth + item.itemWidth + mItemSpace > layoutWidth) {
                    // 需要新的一行
                    (currentRow?.layoutParams as? MarginLayoutParams)?.let {
                        // Only a row that is followed by another row gets the bottom margin, so
                        // the last row has none.
                        it.bottomMargin = mLineSpace
                        currentRow?.layoutParams = it
                    }
                    currentRow = null
                    currentRowItemCount = 0
                    currentRowWidth = 0
                }
                if (currentRow == null) {
                    currentRow = LinearLayout(context)
                    currentRow!!.orientation = HORIZONTAL
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    addView(currentRow, -1, -2)
                }
                item.setOnClickListener(itemClickListener)
                currentRow!!.addView(item)
                currentRowWidth += item.itemWidth
                currentRowItemCount += 1
                // Margins are set on every pass because reused items keep their old layout params;
                // the first item in a row goes back to 0.
                if (currentRowItemCount != 1) {
                    currentRowWidth += mItemSpace
                    (item.layoutParams as? MarginLayoutParams)?.let {
                        it.marginStart = mItemSpace
                        item.layoutParams = it
                    }
                } else {
                    (item.layoutParams as? MarginLayoutParams)?.let {
                        it.marginStart = 0
                        item.layoutParams = it
                    }
                }

            }
        }
        resizeJob = null
    }

    private val itemClickListener = OnClickListener { view ->
        if (!mUserEnable) return@OnClickListener
        if (view is LabelItem) {
            val selected = view.isSelected
            // The limit applies only when selecting. The loop counts selected items and stops as
            // soon as the count reaches maxSelection, e.g. with a limit of 3 and three already
            // selected, the click is refused and nothing is toggled.
            if (!selected && maxSelection > 0) {
                var selectedCount = 0
                for (labelView in items) {
                    if (labelView.isSelected) {
                        selectedCount ++
                        if (selectedCount >= maxSelection) {
                            // The message is the resource string formatted with the selected
                            // count; an empty result shows nothing.
                            val format = (labelView.context ?: ChatApplication.appContext()).resources.getString(R.string.ic)
                            val message = String.format(format, selectedCount)
                            if (message.isEmpty()) return@OnClickListener
                            try {
                                val toast = ToastHelper.toast
                                // Reuses the Toast shared in ToastHelper, creating it on first
                                // use; if that throws, the message goes to llIllll1l_2.lllIlllll1
                                // instead.
                                if (toast == null) {
                                    ToastHelper.toast = Toast.makeText(ChatApplication.appContext(), message, Toast.LENGTH_LONG)
                                } else {
                                    toast.setText(message)
                                }
                                ToastHelper.toast?.show()
                            } catch (e: Exception) {
                                llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                            }
                            return@OnClickListener
                        }
                    }
                }
            }
            // Toggles first, then reports the id, the text and the new state.
            view.isSelected = !selected
            mAction?.onLabelSelected(view.mId, view.text.toString(), view.isSelected)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending relayout so it does not run after the view is detached.
        resizeJob?.cancel()
    }
    /*
 * 标签选择监听
 */
    interface OnLabelSelectListener {
        /**
         * 标签被选中或取消后的回调
         *
         * @param id 标签ID
         * @param content 标签内容
         * @param selected 是否被选中
         */
        fun onLabelSelected(id: Int, content: String, selected: Boolean)
    }
    companion object {
        const val DEFAULT_POSITION = 0

        /** Runs the label click handler; the app's merged click listeners call this for a LabelShow. */
        @JvmStatic
        fun handleItemClick(labelShow: LabelShow, view: View) {
            // Goes through the same mUserEnable and maxSelection checks as a direct click.
            labelShow.itemClickListener.onClick(view)
        }
    }
}
