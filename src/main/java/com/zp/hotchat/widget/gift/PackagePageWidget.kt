/*
 * Shows up to eight package items that have a positive count as a grid of item widgets inside a
 * FrameLayout, four to a row. setItems filters the items, creates or reuses widgets, binds them
 * and selects the first one if nothing is selected yet. layoutItems runs once the view has a width
 * and re-adds every widget at the position from getItemOffset. If setItems runs before that, new
 * widgets are kept in the list but not attached, and the later layoutItems attaches them. Clicks
 * go through onClickListener, which moves the selection and tells action.
 */
package com.zp.hotchat.widget.gift

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.PackageItem

class PackagePageWidget : FrameLayout {
    companion object {
        const val defaultIndex = 0
    }

    var mItemWidth : Int = 0
    /**
     * 120 dp rounded to pixels; at density 2 this is (240 + 0.5).toInt() = 240.
     */
    var mItemHeight : Int = (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 120f + 0.5f).toInt()
    var mSpaceH : Int = (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 5f + 0.5f).toInt()
    var darkMode = false
    var action : OnItemSelectListener? = null
    /**
     * Holds nulls for slots that have no widget yet, so indexes match the filtered item positions.
     */
    var mPackageItemWidgetArray = ArrayList<PackageItemWidget?>()

    /**
     * Code-built views post layoutItems here; inflated views post it from onFinishInflate, so both
     * lay out after the first pass has set width.
     */
    constructor(context: Context) : super(context) {
        post { layoutItems() }
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        post { layoutItems() }
    }

    fun setItems(packageItemList : Array<PackageItem>) {
        val filteredArray = ArrayList<PackageItem>()
        packageItemList.forEach {
            if (it.count > 0) {
                filteredArray.add(it)
            }
        }
        // Pads the list with nulls so the index assignment below stays in range; the list never
        // shrinks.
        for (item in mPackageItemWidgetArray.size until filteredArray.size) {
            mPackageItemWidgetArray.add(null)
        }
        for (item in 0 until filteredArray.size) {
            // A page holds at most eight items
            if (item >= 8) {
                break
            }
            val packageItem = filteredArray.getOrNull(item) ?: break
            var pw = mPackageItemWidgetArray.getOrNull(item)
            if (pw == null) {
                pw = PackageItemWidget(context, darkMode)
                val widgetContext = pw.context
                pw.mCtxView = pw.inflateCtxView(pw)
                pw.initView(widgetContext)
                pw.setOnClickListener(onClickListener)
                // Before the first layout mItemWidth is 0, so the widget is only stored and
                // layoutItems attaches it later.
                if (mItemWidth > 0) {
                    val layoutParams = FrameLayout.LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.TOP or Gravity.START
                    val offset = getItemOffset(item)
                    layoutParams.marginStart = offset.x
                    layoutParams.topMargin = offset.y
                    addView(pw, layoutParams)
                }
                mPackageItemWidgetArray[item] = pw
            }
            pw.bindItem(packageItem)
            // Selection is kept across calls, so only the first bind selects and notifies.
            if (mSelectedView == null) {
                mSelectedView = pw
                pw.isSelected = true
                action?.onItemSelected(this, packageItem)
            }
        }
    }

    val onClickListener = View.OnClickListener { v ->
        for (item in mPackageItemWidgetArray) {
            item?.isSelected = item == v
        }
        // Clicking the already selected widget does not notify the listener again.
        if (mSelectedView != v && v is PackageItemWidget) {
            mSelectedView = v
            action?.onItemSelected(this@PackagePageWidget, v.packageItem)
        }
    }

    var mSelectedView : PackageItemWidget? = null

    val selected : PackageItemWidget?
        get() = mSelectedView

    // Re-attaches every item widget at its grid position, four to a row across the page's width
    // less the spacing on both sides (as GiftPageWidget does)
    fun layoutItems() {
        // With width 1080 and mSpaceH 10 this gives (1080 - 20) / 4 = 265.
        mItemWidth = (width - mSpaceH * 2) / 4
        for (item in mPackageItemWidgetArray.indices) {
            if (item >= 8) {
                break
            }
            val view = mPackageItemWidgetArray.getOrNull(item)
            view?.let {
                // addView throws if the view still has a parent, so it is detached first.
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                val offset = getItemOffset(item)
                var layoutParams = it.layoutParams
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.marginStart = offset.x
                    layoutParams.topMargin = offset.y
                    layoutParams.width = mItemWidth
                } else {
                    val params = FrameLayout.LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT)
                    layoutParams = params
                    params.marginStart = offset.x
                    params.topMargin = offset.y
                }
                addView(it, layoutParams)
            }
        }
    }

    // Four items per row
    fun getItemOffset(item: Int): Point {
        val offset = Point()
        // For item 5 with width 265, spacing 10 and height 240: column 1, row 1, so x = 275 and y
        // = 240.
        val x = item % 4
        val y = item / 4
        offset.x = mItemWidth * x + mSpaceH
        offset.y = y * mItemHeight
        return offset
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    interface OnItemSelectListener {
        fun onItemSelected(parent: PackagePageWidget, packageItem: PackageItem)
    }
}
