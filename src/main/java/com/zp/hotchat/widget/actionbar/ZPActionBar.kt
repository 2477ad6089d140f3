/*
 * Horizontal action bar with three slots (forward, title, behind) kept in mViewList; every slot
 * change rebuilds the children from that array. After XML inflation the first three children fill
 * the slots and any further children are dropped. A click reports the slot index to mListener, or,
 * when no listener is set, runs defaultForwardAction for the forward slot only. On its first
 * measure inside a BaseActivity, the bar grows by that activity's navBarHeight.
 */
package com.zp.hotchat.widget.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import viewgroup.ViewGroupChildren
import app.chat.BaseChatActivity as BaseActivity

open class ZPActionBar : LinearLayout {
    /**
     * Receives the clicked view and its slot index, 0 to 2.
     */
    interface OnActionClickListener {
        fun onItemClick(view: View, position: Int)
    }

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        resolveBaseContext(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        orientation = HORIZONTAL
        resolveBaseContext(context)
    }

    constructor(context: Context, set: AttributeSet?, def: Int) : super(context, set, def) {
        orientation = HORIZONTAL
        resolveBaseContext(context)
    }

    companion object {
        /**
         * Slot indices into mViewList and child order; only ITEM_TITLE gets layout weight, so it
         * takes the remaining width.
         */
        private const val ITEM_FORWARD = 0
        private const val ITEM_TITLE = 1
        private const val ITEM_BEHIND = 2
    }

    var defaultForwardAction: (() -> Unit)? = null
    /**
     * Each constructor sets this through resolveBaseContext; onMeasure uses it to find the
     * activity.
     */
    var mContext: Context? = null

    /**
     * Cleared after the first resize so later measure passes don't add the height again.
     */
    var mNeedResize: Boolean = true

    // Grows the bar once by the activity's bar height, both in height and top padding
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ctx = mContext
        if (mNeedResize && ctx is BaseActivity) {
            val params = layoutParams
            val height = ctx.navBarHeight
            // Only a fixed positive height grows: 48px with navBarHeight 24 becomes 72px.
            // WRAP_CONTENT and MATCH_PARENT are negative constants, so they keep their value and
            // only the top padding grows.
            if (params.height > 0) {
                params.height += height
            }

            setPaddingRelative(paddingStart, paddingTop + height, paddingEnd, paddingBottom)
            layoutParams = params
            mNeedResize = false
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun rebuildViews() {
        // All children are cleared and re-added in slot order, so each child's position matches
        // its index.
        removeAllViews()

        for (index in mViewList.indices) {
            val view = mViewList[index]
            if (view == null) {
                // An empty slot gets a blank placeholder so the other slots keep their positions.
                addView(View(context), createLayoutParams(index, null))
            } else {
                addView(view, createLayoutParams(index, view.layoutParams as LayoutParams?))

                view.setOnClickListener(object : OnClickListener {
                    override fun onClick(ref: View) {
                        // mListener is read at click time, so a listener assigned after the
                        // rebuild still receives clicks.
                        mListener.let { listen ->
                            if (listen == null) {
                                if (index == ITEM_FORWARD) {
                                    defaultForwardAction?.run {
                                        invoke()
                                    }
                                }
                            } else {
                                listen.onItemClick(ref, index)
                            }
                        }
                    }
                })
            }
        }
    }

    fun resolveBaseContext(context: Context) {
        // A BaseActivity is kept as it is; otherwise a theme wrapper is unwrapped one level to
        // reach the underlying context.
        mContext = if (context !is BaseActivity && context is ContextThemeWrapper) (context).baseContext else context
    }

    /**
     * Keeps the view's own params when it has them, else uses wrap-content width and full height;
     * every slot is centered.
     */
    fun createLayoutParams(index: Int, params: LayoutParams?): LayoutParams {
        return (params ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)).apply {
            if (index == ITEM_TITLE) {
                weight = 1f
            }

            gravity = Gravity.CENTER
        }
    }

    var mViewList = Array<View?>(3) { null }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        var index = 0
        // Children after the third are removed from the bar rather than stored.
        for (child in ViewGroupChildren.of(this)) {
            when (index) {
                in 0..2 -> {
                    mViewList[index] = child
                }
                else -> removeView(child)
            }

            index += 1
        }

        rebuildViews()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    var mListener: OnActionClickListener? = null

    /**
     * A null view leaves the behind slot empty, so the rebuild puts a placeholder there.
     */
    fun setBehindView(view: View?) {
        mViewList[ITEM_BEHIND].let { preView ->
            if (preView != null) {
                removeView(preView)
            }
        }

        mViewList[ITEM_BEHIND] = view
        rebuildViews()
    }

    fun setForwardView(view: View?) {
        mViewList[ITEM_FORWARD].let { preView ->
            if (preView != null) {
                removeView(preView)
            }
        }

        mViewList[ITEM_FORWARD] = view
        rebuildViews()
    }

    fun setMiddleView(view: View?) {
        mViewList[ITEM_TITLE].let { preView ->
            if (preView != null) {
                removeView(preView)
            }
        }

        mViewList[ITEM_TITLE] = view
        rebuildViews()
    }

    /**
     * Has no effect unless the title slot holds a TextView.
     */
    fun setTitle(title: String) {
        mViewList[ITEM_TITLE].let { titleView ->
            if (titleView is TextView) {
                titleView.setText(title)
            }
        }
    }
}
