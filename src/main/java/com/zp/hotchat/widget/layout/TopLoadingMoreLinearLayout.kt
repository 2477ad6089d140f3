/*
 * Pulls a header view open above content that is scrolled to its top. This vertical LinearLayout
 * watches every touch in dispatchTouchEvent. When a vertical drag starts while the checked
 * children sit at their top, it changes mTopLoadView's height instead of letting the children
 * scroll. Each height change goes through updateStateByHeight, which maps the height to one of
 * four states, notifies a LoadingStateListener once per transition and switches input on child
 * lists and ViewPager2 ancestors. On release, startReleaseAnimation reuses one ValueAnimator to
 * settle the header, and setTopLoadingView must run first, because a null mTopLoadView skips all
 * resizing.
 */
package com.zp.hotchat.widget.layout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import viewgroup.ViewChildren
import kotlin.math.abs

class TopLoadingMoreLinearLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        // All three constructors apply the same defaults, converted from dp to pixels: the header
        // may grow to 300dp, 60dp is the resting action height, and a drag must exceed 3dp before
        // it counts.
        mLoadViewMaxHeight = DensityUtils.dpToPx(300F)
        mLoadViewActionHeight = DensityUtils.dpToPx(60F)
        // Finger travel is scaled by this factor, so a 100px drag changes the header height by
        // 70px.
        mRate = 0.7f
        mMinTrigger = DensityUtils.dpToPx(3F)
        mZeroValue = DensityUtils.dpToPx(0f)
        // The animator only yields a fraction from 0 to 1 over 300ms, and applyAnimatedHeight maps
        // it onto the endpoints that startReleaseAnimation stored, so one animator serves every
        // release.
        animator.duration = 300
        animator.setFloatValues(0f, 1f)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> applyAnimatedHeight(this, valueAnimator) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        mLoadViewMaxHeight = DensityUtils.dpToPx(300F)
        mLoadViewActionHeight = DensityUtils.dpToPx(60F)
        mRate = 0.7f
        mMinTrigger = DensityUtils.dpToPx(3F)
        mZeroValue = DensityUtils.dpToPx(0f)
        animator.duration = 300
        animator.setFloatValues(0f, 1f)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> applyAnimatedHeight(this, valueAnimator) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        orientation = VERTICAL
        mLoadViewMaxHeight = DensityUtils.dpToPx(300F)
        mLoadViewActionHeight = DensityUtils.dpToPx(60F)
        mRate = 0.7f
        mMinTrigger = DensityUtils.dpToPx(3F)
        mZeroValue = DensityUtils.dpToPx(0f)
        animator.duration = 300
        animator.setFloatValues(0f, 1f)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> applyAnimatedHeight(this, valueAnimator) }
    }

    /**
     * Interpolates linearly between mAnimStartValue and mAnimEndValue by the animated fraction,
     * e.g. start 200, end 150 and fraction 0.5 give 175. Each frame goes through
     * updateStateByHeight, so listeners see the same transitions as during a drag, and nothing
     * happens if the header has no layout params.
     */
    private fun applyAnimatedHeight(
        layout: TopLoadingMoreLinearLayout,
        animator: ValueAnimator
    ) {
        val animatedValue = animator.animatedValue as Float
        val targetHeight = layout.mAnimStartValue +
                (layout.mAnimEndValue - layout.mAnimStartValue).toFloat() * animatedValue
        val topLoadViewLayoutParams = layout.mTopLoadView?.layoutParams
        if (topLoadViewLayoutParams != null) {
            topLoadViewLayoutParams.height = targetHeight.toInt()
            layout.mTopLoadView?.setLayoutParams(topLoadViewLayoutParams)
            layout.updateStateByHeight(topLoadViewLayoutParams.height)
        }
    }

    /**
     * Views where a touch-down turns off the pull for the rest of that gesture; setNoTriggerViews
     * fills this list.
     */
    val mNoTriggerViews = ArrayList<View>()


    /**
     * Starts at 0, the value of STATE_ON_RESET.
     */
    var mCurrentState = 0
    var mLoadViewMaxHeight = 0
    var mLoadViewActionHeight = 0
    var mRate = 0f
    var mMinTrigger = 0
    var mZeroValue = 0
    /**
     * mFirstX and mFirstY hold the touch-down point for the slop and direction test, while mLastY
     * holds the previous move so each move applies only its own delta.
     */
    var mFirstY = 0f
    var mFirstX = 0f
    var mLastY = 0f
    /**
     * Height endpoints in pixels for the current release animation.
     */
    var mAnimStartValue = 0
    var mAnimEndValue = 0

    /**
     * When true, every event goes straight to the default dispatch.
     */
    var mDisable = false
    var mStateChangeListener: LoadingStateListener? = null

    var mTopLoadView: ViewGroup? = null
    private val animator: ValueAnimator = ValueAnimator.ofFloat()


    /**
     * Maps a header height in pixels to a state, and each branch fires only when the state
     * actually changes, so each callback runs once per transition. With action height 150 and max
     * 750, a height of 80 gives prepared, 150 gives refresh, 300 gives triggered, and any height
     * at or below mZeroValue gives reset.
     */
    fun updateStateByHeight(currentHeight: Int) {
        if (currentHeight < mLoadViewActionHeight && mZeroValue + 1 <= currentHeight
            && mCurrentState != STATE_ON_PREPARED
        ) {
            mCurrentState = STATE_ON_PREPARED
            // Each non-reset state passes true, which disables child RecyclerViews and ViewPager2
            // swiping while the header is open; reset passes false to restore them.
            setParentsScrollEnabled(true)
            if (mStateChangeListener != null) {
                mStateChangeListener!!.onLoadPrepared()
            }
        }
        if (currentHeight <= mLoadViewMaxHeight && mLoadViewActionHeight + 1 <= currentHeight
            && mCurrentState != STATE_ON_TRIGGERED
        ) {
            mCurrentState = STATE_ON_TRIGGERED
            setParentsScrollEnabled(true)
            if (mStateChangeListener != null) {
                mStateChangeListener!!.onLoadTriggered()
            }
        }
        if (currentHeight <= mZeroValue && mCurrentState != STATE_ON_RESET) {
            mCurrentState = STATE_ON_RESET
            setParentsScrollEnabled(false)
            if (mStateChangeListener != null) {
                mStateChangeListener!!.onLoadReset()
            }
        }
        if (currentHeight == mLoadViewActionHeight && mCurrentState != STATE_ON_REFRESH) {
            mCurrentState = STATE_ON_REFRESH
            setParentsScrollEnabled(true)
            if (mStateChangeListener != null) {
                mStateChangeListener!!.onLoadRefresh()
            }
        }
    }

    /**
     * Picks the settle target from the height at release. Above the action height the header
     * shrinks back to it (200 goes to 150); otherwise it collapses to mZeroValue, so a header
     * pulled only partway never stays open.
     */
    fun startReleaseAnimation() {
        val layoutParams = mTopLoadView?.layoutParams
        if (layoutParams != null) {
            mAnimStartValue = layoutParams.height
            mAnimEndValue = if (mAnimStartValue > mLoadViewActionHeight) mLoadViewActionHeight else mZeroValue
            animator.start()
        }
    }

    /**
     * A true argument turns off direct RecyclerView children and user swiping on every ViewPager2
     * ancestor up the parent chain; false turns them back on.
     */
    fun setParentsScrollEnabled(enable: Boolean) {
        for (view in ViewChildren.children(this)) {
            if (view is RecyclerView) {
                view.isEnabled = !enable
            }
        }
        var tempParent = parent
        while (tempParent != null) {
            if (tempParent is ViewPager2) {
                tempParent.isUserInputEnabled = !enable
            }
            tempParent = tempParent.parent
        }
    }

    /**
     * Callbacks come from updateStateByHeight during both dragging and the release animation.
     */
    interface LoadingStateListener {
        /**
         * Called when the loading view grows beyond the action height, it will be called once in this process
         */
        fun onLoadTriggered()

        /**
         * Called when the loading view returns to zero height, it will be called once in this process
         */
        fun onLoadReset()

        /**
         * Called when the list pull down, it will be called once in this process
         */
        fun onLoadPrepared()

        /**
         * Called when the list's loading View show as normal height, it will be called once in this process
         */
        fun onLoadRefresh()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Once a gesture begins on a no-trigger view, or while the layout is disabled, the rest of
        // the gesture passes through untouched; UP or CANCEL clears the flag for the next gesture.
        if (noTriggerTouched || mDisable) {
            if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP) {
                noTriggerTouched = false
            }
            return super.dispatchTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            for (view in mNoTriggerViews) {
                // Raw coordinates are compared with getLocationOnScreen, so the test works however
                // deeply the view is nested; edges are inclusive and the measured size is used.
                val x = ev.rawX.toInt()
                val y = ev.rawY.toInt()
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = view.measuredWidth + left
                val bottom = view.measuredHeight + top
                // The touch started inside one of the no-trigger views
                if (y in top..bottom && x >= left && x <= right) {
                    noTriggerTouched = true
                    break
                }
            }
            mLastY = ev.y
            mFirstX = ev.x
            mFirstY = ev.y
            childrenCancelled = false
            // A new touch stops a running release and leaves the header at its current height, so
            // the drag continues from there.
            if (!noTriggerTouched) {
                animator.cancel()
            }
        }
        if (ev.action == MotionEvent.ACTION_MOVE && mTopLoadView != null) {
            /**
             * The "&&" condition means that only when the finger move in vertical for a long enough range to trigger the action of this layout
             */
            if (abs(ev.y - mFirstY) > mMinTrigger && abs(ev.x - mFirstX) < abs(ev.y - mFirstY)) {
                /**
                 * First check all the child views if they are scrolling in vertical, if yes, do not intercept the action of this layout
                 */
                var needIntercept = true
                // A child blocks the pull if it could still scroll up. The loop stops at the first
                // blocking child, so the pull starts only when every child checked before it
                // allows it.
                for (view in ViewChildren.children(this)) {
                    if (view is RecyclerView) {
                        needIntercept = !view.canScrollVertically(-1)
                    } else if (view is CoordinatorLayout) {
                        for (proBarChild in ViewChildren.children(view)) {
                            // Inside a CoordinatorLayout, the first visible AppBarLayout with a
                            // nonzero height decides: an offset of zero means it is fully
                            // expanded, so the pull may start.
                            if (proBarChild is AppBarLayout && proBarChild.getVisibility() == View.VISIBLE && proBarChild.getHeight() != 0) {
                                val layoutParams =
                                    proBarChild.getLayoutParams() as CoordinatorLayout.LayoutParams
                                val behavior = layoutParams.behavior
                                if (behavior is AppBarLayout.Behavior) {
                                    needIntercept =
                                        behavior.topAndBottomOffset == 0
                                }
                                break
                            } else if (proBarChild is RecyclerView) {
                                needIntercept = !proBarChild.canScrollVertically(-1)
                            }
                        }
                    } else {
                        // Other children count as being at the top only when their own scrollY is
                        // zero.
                        needIntercept = if (view.scrollY != 0) {
                            false
                        } else {
                            true
                        }
                    }
                    if (!needIntercept) {
                        break
                    }
                }
                // A zero mLastY is skipped, so no delta is computed from an unset previous
                // position.
                if (needIntercept && mLastY != 0f) {
                    val topHeightLayoutParams = mTopLoadView?.layoutParams
                    if (topHeightLayoutParams != null) {
                        // Example: moving 50px down at rate 0.7 adds 35px, and moving up shrinks
                        // the header the same way before clamping.
                        topHeightLayoutParams.height += ((ev.y - mLastY) * mRate).toInt()
                        mLastY = ev.y
                        if (topHeightLayoutParams.height <= 0) {
                            topHeightLayoutParams.height = 0
                            // Fully collapsed: hand the event back to the children
                            needIntercept = false
                        } else if (topHeightLayoutParams.height > mLoadViewMaxHeight) {
                            topHeightLayoutParams.height = mLoadViewMaxHeight
                        }
                        mTopLoadView?.setLayoutParams(topHeightLayoutParams)
                        updateStateByHeight(topHeightLayoutParams.height)
                    }
                }
                // Updated even when not intercepting, so a later pull starts from the current
                // finger position instead of jumping.
                mLastY = ev.y
                if (!needIntercept) {
                    // The children were cancelled earlier, so they get a fresh DOWN here before
                    // they receive moves again.
                    if (childrenCancelled) {
                        childrenCancelled = false
                        dispatchToChildrenAs(ev, MotionEvent.ACTION_DOWN)
                    }
                    return super.dispatchTouchEvent(ev)
                }
                // When the layout takes over, the children receive one CANCEL so they drop pressed
                // states and scrolling for this gesture.
                if (!childrenCancelled) {
                    childrenCancelled = true
                    dispatchToChildrenAs(ev, MotionEvent.ACTION_CANCEL)
                }
            } else {
                return super.dispatchTouchEvent(ev)
            }

            /**
             * The to return "true" means that only after the finger is up, can the tap event of list views be useful. and the "false" includes others.
             */
            return true
        } else if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP) {
            // With the header collapsed, the release passes to the children normally. Otherwise
            // the children get a CANCEL instead of the UP, so no click fires after a pull, and the
            // header settles.
            if (mCurrentState == STATE_ON_RESET) {
                mLastY = 0f
                mFirstX = 0f
                mFirstY = 0f
            } else {
                if (!childrenCancelled) {
                    childrenCancelled = true
                    dispatchToChildrenAs(ev, MotionEvent.ACTION_CANCEL)
                }
                startReleaseAnimation()
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Ids not found among this layout's descendants are skipped, and calling again appends, so a
     * repeated id adds the same view twice.
     */
    fun setNoTriggerViews(ids: Array<Int>) {
        for (viewId in ids) {
            findViewById<View>(viewId)?.let { mNoTriggerViews.add(it) }
        }
    }

    /**
     * Starts the header at mZeroValue height; this must run before a drag can resize anything.
     */
    fun setTopLoadingView(id: Int) {
        mTopLoadView = findViewById(id)
        val topHeightLayoutParams = mTopLoadView?.layoutParams
        if (topHeightLayoutParams != null) {
            topHeightLayoutParams.height = mZeroValue
        }
        mTopLoadView?.setLayoutParams(topHeightLayoutParams)
    }

    /**
     * By height, the order runs reset, prepared, refresh (exactly the action height), then
     * triggered; the numbers only need to be distinct.
     */
    companion object {
        private const val STATE_ON_TRIGGERED = 2
        private const val STATE_ON_PREPARED = 1
        private const val STATE_ON_RESET = 0
        private const val STATE_ON_REFRESH = 3
    }

    /**
     * True from a touch-down inside a no-trigger view until that gesture's UP or CANCEL.
     */
    private var noTriggerTouched = false

    /**
     * Whether the children got a synthetic CANCEL in the current gesture, so it is sent only once
     * and is undone by a synthetic DOWN.
     */
    private var childrenCancelled = false

    /**
     * Sends a copy with a changed action through the parent class's dispatch, so it reaches the
     * children without rerunning this layout's logic. The copy is recycled afterwards, and the
     * caller's event is left unchanged.
     */
    private fun dispatchToChildrenAs(ev: MotionEvent, action: Int) {
        val copy = MotionEvent.obtain(ev)
        copy.action = action
        super.dispatchTouchEvent(copy)
        copy.recycle()
    }

}
