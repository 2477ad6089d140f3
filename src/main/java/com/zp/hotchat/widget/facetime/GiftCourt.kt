/*
 * Stacks a set of gift runways vertically and routes incoming gifts to them. Each runway waits
 * off-screen by its own width and slides in when dispatchGift gives it a new gift. When a runway
 * reports through runwayAction, it slides back out and is hidden 400 ms later. runwayWidgets,
 * leavingRunways and the runwayItems queue are shared by both paths: a gift that finds no runway
 * waits in the queue, and each runway that finishes leaving re-dispatches the oldest waiting gift.
 */
package com.zp.hotchat.widget.facetime

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.GiftSendInfo
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import app.dispatch.UiTaskRunnable

import io.rong.imlib.DisplayMetricsHelper

class GiftCourt : LinearLayout {

    constructor(context: Context) : super(context) {
        // Only this constructor and onFinishInflate build runways; the two- and three-argument
        // constructors leave it to onFinishInflate.
        initRunways(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    var mRunwayWidth = 0
    private fun initRunways(context: Context) {
        // 300 dp in pixels, rounded: at density 3, 3 * 300 + 0.5 = 900.5 gives 900. It is both the
        // hidden offset and the slide distance.
        mRunwayWidth = (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 300f + 0.5f).toInt()
        this.orientation = VERTICAL
        // Detach runways left over from an earlier setup
        runwayWidgets.removeAll {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            true
        }
        for (x in 0 until maxCount) {
            val runway = GiftRunway(context)
            com.zp.hotchat.widget.BaseBindWidget.bind(runway)
            runway.visibility = View.VISIBLE
            runway.action = runwayAction
            val lp = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // A negative start margin of the full width keeps each runway outside the start edge
            // until dispatchGift slides it in.
            lp.marginStart = -mRunwayWidth
            addView(runway, lp)
            runwayWidgets.add(runway)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val context = context
        initRunways(context)
    }

    var runwayAction: GiftRunway.OnRunwayActionListener = object : GiftRunway.OnRunwayActionListener {
        override fun onRunwayAction(runway: GiftRunway) {
            if (runwayWidgets.contains(runway)) {
                // Marking it as leaving keeps dispatchGift from handing it a gift while it slides
                // out; it is unmarked only in the delayed block.
                leavingRunways.add(runway)
                // Slide the runway out, then hide it
                ViewMarginAnimationHelper.animateMargin(
                    runway,
                    "startMargin",
                    400,
                    0,
                    0,
                    -mRunwayWidth
                )
                // The 400 ms delay matches the 400 passed to the slide-out animation, so the
                // runway is hidden only once it has moved off-screen.
                postDelayed({
                    runway.visibility = View.GONE
                    // The run is over: the runway is cleared and unlocked for the next gift.
                    UiTaskRunnable(runway, 19).run()
                    leavingRunways.remove(runway)
                    // The freed runway takes the oldest gift that waited for one.
                    runwayItems.removeFirstOrNull()?.let { dispatchGift(it.from, it.gift, it.count) }
                }, 400)
            }
        }
    }

    /**
     * Read only in initRunways, so changing it later does not add or remove runways.
     */
    var maxCount = 3
    var runwayWidgets = ArrayList<GiftRunway>()
    /**
     * Gifts that found no runway, oldest first; one is taken each time a runway finishes leaving.
     */
    var runwayItems = ArrayList<GiftRunway.RunwayItem>()
    private val leavingRunways = HashSet<GiftRunway>()
    /**
     * Prefer a runway already showing this gift from this sender, then any unlocked one. With
     * neither, the gift waits in runwayItems until a runway is freed.
     */
    fun dispatchGift(from: String, info: GiftSendInfo?, mNumber: Int) {
        // Both searches skip leaving runways, even one that still shows the same gift.
        var runway =
            runwayWidgets.firstOrNull { it !in leavingRunways && it.isSameGift(info, from) }
                ?: runwayWidgets.firstOrNull { it !in leavingRunways && !it.isLocked }
        if (runway == null) {
            runwayItems.add(GiftRunway.RunwayItem(from, info, mNumber))
        } else {
            // Only a runway taking a new gift slides in, from -mRunwayWidth to 0; a runway already
            // showing this sender's gift stays in place and just gets show again.
            if (!runway.isSameGift(info, from)) {
                runway.visibility = View.VISIBLE
                ViewMarginAnimationHelper.animateMargin(
                    runway,
                    "startMargin",
                    400,
                    0,
                    -mRunwayWidth,
                    0
                )
            }
            runway.show(from, info, mNumber)
        }
    }
}
