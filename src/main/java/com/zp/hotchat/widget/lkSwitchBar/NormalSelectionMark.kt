/*
 * A FrameLayout draws one indicator view, backed by the given drawable, and slides it along the
 * tab strip by changing its start margin. LKSwitchBar supplies per-item widths through
 * onSelectionsChanged, the indicator size through onItemSelected and scroll progress through
 * onItemProgress. The indicator stays hidden until a computed offset is non-zero.
 */
package com.zp.hotchat.widget.lkSwitchBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.switchbar.SwitchItemListener

class NormalSelectionMark : FrameLayout, SwitchItemListener {

    var itemWidth: Int
        private set

    private val indicatorView: View = View(context)

    private val indicator: Drawable?

    private var itemOffsets: Array<Int> = emptyArray()

    private var itemWidths: Array<Int> = emptyArray()

    override fun onItemProgress(pos: Int, next: Int, percent: Float) {
        val params = indicatorView.layoutParams as LayoutParams

        //设置宽度
        params.width = itemWidth

        // With percent 0 the indicator is centered on pos; otherwise it is placed between the
        // centers of pos and next. With centers 100 and 250, percent 0.4 and width 120, the center
        // is 160 and the start margin is 100.
        if (percent == 0f) {
            if(pos >= 0) {
                val offset = computeOffset(pos)
                params.setMarginStart(offset - itemWidth / 2)
            }
        } else if (pos >= 0 && next >= 0) {
            val offset  = computeOffset(pos) + (computeOffset(next) - computeOffset(pos)) * percent
            params.setMarginStart(offset.toInt() - itemWidth / 2)
        }
        indicatorView.layoutParams = params
    }

    fun computeOffset(id: Int): Int {

        var off = 0
        if (itemOffsets.size > 0) {

            // The offset is the sum of the unscaled widths of the items before id plus half the
            // scaled width of id; with widths 100 and 120 before it and a scaled width of 162, the
            // offset is 301. return@forEach only skips the later indexes.
            itemOffsets.indices.forEach {
                if (it < id) {
                    off += itemOffsets[it]
                } else if (it == id) {
                    off += (itemWidths[it] / 2)
                } else {
                    return@forEach
                }
            }
            indicatorView.visibility = View.VISIBLE
        }

        // An offset of 0, as when there are no widths, hides the indicator.
        if (off == 0) {
            indicatorView.visibility = View.GONE
        }

        return off
    }

    override fun onItemSelected(width: Int, height: Int) {
        itemWidth = width
        // Null layout params are skipped; assigning them back requests a layout with the new size.
        indicatorView.layoutParams.apply {
            this?.width = width
            this?.height = height
        }?.apply {
            indicatorView.layoutParams = this
        }
    }

    override fun onSelectionsChanged(og: Array<Int>, widths: Array<Int>) {
        itemOffsets = og
        itemWidths = widths
    }

    constructor(context: Context , width: Int , indicator: Drawable?) : super(context) {
        this.itemWidth = width
        this.indicator = indicator
        indicatorView.background = indicator
        val params = LayoutParams(width , ViewGroup.LayoutParams.MATCH_PARENT)
        indicatorView.visibility = View.GONE
        addView(indicatorView, params)
    }

    fun setIndicatorDrawable(drawable: Drawable){
        indicatorView.setBackgroundDrawable(drawable)
    }
}
