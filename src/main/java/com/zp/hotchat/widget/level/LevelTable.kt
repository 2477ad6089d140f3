/*
 * A CardView that shows a vertical table of fixed-height rows, with an optional bold title row
 * built from comma-separated titles. The inner vertical LinearLayout is created at once by the
 * one-argument constructor, or in onFinishInflate when inflated from XML. addTitleRow then puts
 * the title row at index 0 of both mRows and that layout, replacing any earlier one. createRow
 * spreads cells across a row by weight, and wrapCentered centers a view inside a full-size frame.
 */
package com.zp.hotchat.widget.level

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import io.rong.imlib.DisplayMetricsHelper
import app.util.DensityUtils

class LevelTable : CardView {
    var mMainLinearLayout: LinearLayout? = null
    var mTitles = emptyArray<String>()
    var mHasTitle = false
    var mTitleFontColor = 0
    var mTitleFontSize = 14f
    var mTitleBackgroundColor = 0
    /**
     * Rows in display order; index 0 is the title row whenever mHasTitle is true.
     */
    var mRows = ArrayList<View>()
    // Default row height: 50dp converted to pixels
    var mLineHeight: Int = (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 50.0f + 0.5f).toInt()

    constructor(context: Context) : super(context) {
        // Views created in code get no onFinishInflate call, so the layout is built here.
        initLayout(context)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        // The layout is built later in onFinishInflate, after these attributes are read.
        readAttributes(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        readAttributes(context, attributes)
    }

    fun initLayout(context: Context) {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        mMainLinearLayout = linearLayout
        val panelLayoutParams: ViewGroup.MarginLayoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT
            )
        // A 1dp margin on each side keeps the card's edge visible around the rows.
        panelLayoutParams.marginStart = DensityUtils.dp2px(1f)
        panelLayoutParams.marginEnd = DensityUtils.dp2px(1f)
        panelLayoutParams.topMargin = DensityUtils.dp2px(1f)
        panelLayoutParams.bottomMargin = DensityUtils.dp2px(1f)
        val v = linearLayout

        addView(v, panelLayoutParams)
        mTitleFontColor = ChatApplication.getInstance().resources.getColor(R.color.uo)
        mTitleBackgroundColor = ChatApplication.getInstance().resources.getColor(R.color.r7)
    }

    fun addTitleRow() {
        if (mMainLinearLayout == null) return
        // Dropping the old title first stops repeated calls from stacking title rows.
        if (mHasTitle) {
            val removedView = mRows.removeAt(0)
            mMainLinearLayout!!.removeView(removedView)
        }
        if (mTitles.isNotEmpty()) {
            val titleRow = createRow(mTitles.map {
                TextView(context).also { textView ->
                    textView.text = it
                    textView.setTextColor(mTitleFontColor)
                    textView.textSize = mTitleFontSize
                    textView.gravity = Gravity.CENTER
                    textView.paint.isFakeBoldText = true
                }
            }.toTypedArray(), null, mTitleBackgroundColor)

            mRows.add(0, titleRow)
            mMainLinearLayout!!.addView(titleRow, 0)
            mHasTitle = true
        } else {
            mHasTitle = false
        }
    }

    fun readAttributes(context: Context, attributes: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.LevelTable)
        // Default height is 50dp rounded to pixels, for example density 2.0 gives 100.5, truncated
        // to 100 px.
        mLineHeight = typedArray.getDimensionPixelOffset(0, (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 50.0f + 0.5f).toInt())
        val titlesStr = typedArray.getString(1) ?: ""
        // At this point mMainLinearLayout is still null, so setTitle only stores mTitles. The row
        // itself is added in onFinishInflate.
        if (titlesStr.isNotEmpty()) setTitle(titlesStr)
        typedArray.recycle()
    }

    fun createRow(elements: Array<View>, weights: Array<Float>?, backgroundColor: Int): View {
        val rowLayout = LinearLayout(context)
        val rowLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mLineHeight)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.setBackgroundColor(backgroundColor)
        rowLayout.layoutParams = rowLayoutParams

        for (i in elements.indices) {
            // A zero width with a weight lets LinearLayout split the row's width. Missing weights
            // count as 1, so weights [2] for three cells give 2:1:1, meaning half, quarter and
            // quarter.
            val elemParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            elemParams.weight = weights?.getOrNull(i) ?: 1f

            elements[i].layoutParams = elemParams
            rowLayout.addView(elements[i])
        }
        return rowLayout
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Builds the container first so that addTitleRow can add the title row taken from the XML
        // titles.
        initLayout(context)
        addTitleRow()
    }

    fun setTitle(titles: String) {
        // Every comma starts a new column, and empty segments still become cells, so "a,,b" gives
        // three cells.
        this.mTitles = titles.split(',').toTypedArray()
        addTitleRow()
    }

    companion object {
        @JvmStatic
        fun wrapCentered(view: View, width: Int, height: Int): View {
            val frameLayout = FrameLayout(view.context)
            frameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val layoutParams = FrameLayout.LayoutParams(width, height)
            layoutParams.gravity = Gravity.CENTER
            frameLayout.addView(view, layoutParams)
            return frameLayout
        }
    }
}
