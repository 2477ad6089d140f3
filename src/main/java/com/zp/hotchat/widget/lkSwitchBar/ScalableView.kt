/*
 * Hosts one content view and scales it around a pivot that matches the anchor in mAuthor,
 * optionally resizing this container to the scaled size. A lazily created DotView badge sits on
 * top of the content. addView caches the content's unscaled size, and later calls read that cache:
 * applyStyle hands the colour to the content, sets the background and then calls setScale, while
 * getCurrentWidth and getCurrentHeight turn the cached size into this view's layout size. The
 * dot's visibility depends on the selected flag and the last requested visibility.
 */
package com.zp.hotchat.widget.lkSwitchBar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.session.ColorBlender
import app.switchbar.SwitchBarStateListener
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import io.rong.imlib.DisplayMetricsHelper

@SuppressLint("ViewConstructor")
class ScalableView(context: Context) : FrameLayout(context) {
    /**
     * Stays null until one of the dot setters calls getDotView.
     */
    @JvmField var dotView: DotView? = null
    var mIndex = 0
    private var childHeight = 0
    var selectedState = false
    private var childWidth = 0
    var mAuthor = DEFAULT_VALUE
    var hideDotViewWhenSelected = true
    /**
     * Visibility last requested for the dot; it is applied when the dot is created or when
     * selection stops hiding it.
     */
    var lastDotViewVisibility = GONE
    var sizeType = 0

    var contentView: View? = null

    var viewScale = 1f

    /**
     * Last percent passed to applyStyle; a call with the same percent is skipped, so a first call
     * with 0.1f does nothing.
     */
    var lastPercent = 0.1f

    /**
     * 懒加载创建 dot 视图
     */
    private fun getDotView(): DotView {
        // Creates the dot on first use only, so views that never show a badge carry no extra
        // child.
        return dotView ?: run {
            dotView = DotView(context).apply {
                dotView = this
                setTextColor(ColorBlender.getColor(dotView!!.context, R.color.up))
                setTextSize(9f)
                setBackgroundResource(R.drawable.es)
                gravity = Gravity.CENTER

                minHeight = (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 15 + .5f).toInt()
                minWidth = (ChatApplication.getInstance().resources.displayMetrics.density * 15 + .5f).toInt()
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER
                // A selected item starts with the dot hidden when hideDotViewWhenSelected is set;
                // otherwise the stored visibility is used.
                if (hideDotViewWhenSelected) {
                    if (selectedState) {
                        visibility = GONE
                    } else {
                        visibility = lastDotViewVisibility
                    }
                } else {
                    visibility = lastDotViewVisibility
                }
                // Calls super.addView so the dot skips the overridden addView, which would
                // otherwise make it the contentView and overwrite the cached child size; being
                // appended after the content, it draws above it.
                super.addView(this, layoutParams)
            }
            dotView!!
        }
    }

    fun setDotDrawable(drawable: Drawable) {
        getDotView().background = drawable
    }

    fun setDotText(s: String) {
        getDotView().text = s
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        var w = params.width
        var h = params.height
        // Wrap-content sizes are resolved here because the scaling math needs real pixel sizes; (1
        // shl 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST puts in effect no
        // limit.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 提起预先测量好宽高 - 提前算好宽高,统一归置
            child.measure(
                MeasureSpec.makeMeasureSpec((1 shl 30) - 1, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec((1 shl 30) - 1, MeasureSpec.AT_MOST)
            )
            w = if (w == ViewGroup.LayoutParams.WRAP_CONTENT) child.measuredWidth else w
            h = if (h == ViewGroup.LayoutParams.WRAP_CONTENT) child.measuredHeight else h
        }
        childHeight = h
        childWidth = w
        // Index 0 keeps the content beneath the dot.
        addView(child, 0, params)
        contentView = child
        // 布局对齐方式
        val gravity: Int
        // Each anchor pairs a pivot with the matching gravity, so the scaled content grows or
        // shrinks toward the anchored edge; for example, mAuthor 2 pivots at top-centre and aligns
        // centre-horizontal top.
        if (mAuthor == 1) {
            child.pivotY = childHeight / 2f
            child.pivotX = 0f
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else if (mAuthor == LKSwitchBar.ANCHOR_START_BOTTOM) {
            child.pivotY = childHeight.toFloat()
            child.pivotX = 0f
            gravity = Gravity.START or Gravity.BOTTOM
        } else if (mAuthor == 2) {
            child.pivotY = 0f
            child.pivotX = childWidth / 2f
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        } else if (mAuthor == LKSwitchBar.ANCHOR_START_TOP) {
            child.pivotY = 0f
            child.pivotX = 0f
            gravity = Gravity.START or Gravity.TOP
        } else if (mAuthor == DEFAULT_VALUE) {
            child.pivotY = childHeight / 2f
            child.pivotX = childWidth / 2f
            gravity = Gravity.CENTER
        } else if (mAuthor == 4) {
            child.pivotY = childHeight / 2f
            child.pivotX = childWidth.toFloat()
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        } else if (mAuthor == LKSwitchBar.ANCHOR_END_BOTTOM) {
            child.pivotY = childHeight.toFloat()
            child.pivotX = childWidth.toFloat()
            gravity = Gravity.END or Gravity.BOTTOM
        } else if (mAuthor == LKSwitchBar.ANCHOR_END_TOP) {
            child.pivotY = 0f
            child.pivotX = childWidth.toFloat()
            gravity = Gravity.END or Gravity.TOP
        } else {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            child.pivotY = childHeight.toFloat()
            child.pivotX = childWidth / 2f
        }
        // The cast holds because FrameLayout converts foreign params into FrameLayout.LayoutParams
        // when the child is added.
        val layoutParams = child.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = gravity
    }

    override fun removeViewAt(index: Int) {
        val removedView = getChildAt(index)
        super.removeViewAt(index)
        // Clears the reference so scaling and styling stop touching a detached child.
        if (removedView == contentView) {
            contentView = null
        }
    }

    /**
     * When sizeType is 0, this view's own layoutParams must already exist, which means the view
     * has been added to a parent.
     */
    private fun setScale(scaleFactor: Float) {
        if (viewScale == scaleFactor) {
            return
        }
        viewScale = scaleFactor
        contentView?.run {
            this.scaleX = scaleFactor
            this.scaleY = scaleFactor
        }
        // Resizes the container to the scaled content so that neighbours reflow; other sizeType
        // values scale only the visual.
        if (sizeType == 0) {
            layoutParams.width = getCurrentWidth()
            layoutParams.height = getCurrentHeight()
            this.requestLayout()
        }
    }


    override fun addView(child: View) {
        addView(child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun addView(child: View, w: Int, h: Int) {
        val params = generateDefaultLayoutParams()
        params.width = w
        params.height = h
        addView(child, params)
    }

    fun getCurrentHeight(): Int {
        // Example: childHeight 40, viewScale 1.5 and padding 4 + 4 give 4 + 60 + 4 = 68.
        return paddingTop + (childHeight * viewScale).toInt() + paddingBottom
    }

    fun getCurrentWidth(): Int {
        return paddingStart + (childWidth * viewScale).toInt() + paddingEnd
    }

    /**
     * The gate compares percent, not scale, so a changed scale at an unchanged percent is ignored.
     */
    fun applyStyle(scale: Float, backgrounColor: Int, textColor: Int, percent: Float) {
        val content = contentView ?: return
        if (this.lastPercent == percent) {
            return
        }
        when (content) {
            is SwitchBarStateListener -> {
                content.onScroll(textColor, percent)
            }

            is TextView -> {
                content.setTextColor(textColor)
            }
        }
        // 切换背景色与缩放
        this.setBackgroundColor(backgrounColor)
        this.setScale(scale)
        this.lastPercent = percent
    }

    fun setDotMargin(leftMargin: Int, topMargin: Int) {
        val layoutParams = getDotView().layoutParams
        // FrameLayout.LayoutParams extends MarginLayoutParams, so the margins apply to the dot
        // created here.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = leftMargin
            layoutParams.topMargin = topMargin
            getDotView().requestLayout()
        }
    }

    fun setDotMinSize(minWidth: Int, minHeight: Int) {
        getDotView().minHeight = minHeight
        getDotView().minWidth = minWidth
        getDotView().requestLayout()
    }

    /**
     * Uses the same formula as getCurrentWidth with any factor and changes no state, so callers
     * can predict widths before scaling.
     */
    fun measureScaledWidth(widthScaleFactor: Float): Int {
        return paddingStart + (childWidth * widthScaleFactor).toInt() + paddingEnd
    }

    override fun removeAllViews() {
        super.removeAllViews()
        contentView = null
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        if (view == contentView) {
            contentView = null
        }
    }


    fun setDotViewVisibility(visibility: Int) {
        // The value is always stored, so a dot created later or a deselected item picks it up.
        lastDotViewVisibility = visibility
        if (hideDotViewWhenSelected) {
            if (selectedState) {
                return
            }
        }
        // Does nothing while the dot has not been created.
        dotView?.visibility = visibility
    }

    fun setSel(sel: Boolean) {
        // Only records the flag; the dot already shown keeps its visibility until
        // setDotViewVisibility is called or the dot is created.
        selectedState = sel
    }

    companion object {
        /**
         * Gravity.NO_GRAVITY selects the centred pivot and gravity in addView.
         */
        const val DEFAULT_VALUE = Gravity.NO_GRAVITY
    }
}
