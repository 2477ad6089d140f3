/*
 * Shows a gift catalogue as swipeable pages, with a small bar at the bottom marking the current
 * page. setupViews builds a ViewPager2 inside a NestedScrollableHost, plus the indicator. setGifts
 * then splits the gift list into GiftPageWidget pages, which the pager's adapter hands out by
 * position. Page changes move the indicator and report that page's selected gift to action.
 * Selections made inside a page reach action through pageAction only when that page is the current
 * one. setupViews must run, through the darkMode constructor or onFinishInflate, before setGifts
 * can change the page count.
 */
package com.zp.hotchat.widget.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.GiftItem
import com.zp.hotchat.widget.layout.NestedScrollableHost

import io.rong.imlib.DisplayMetricsHelper

import kotlin.math.ceil

class GiftGroupWidget : FrameLayout {
    var mIndicatorItemDrawable: Drawable? = null

    /**
     * 12 dp by 3 dp in pixels, rounded: at density 2, 12 * 2 + 0.5 = 24.5 gives 24, and 3 * 2 +
     * 0.5 = 6.5 gives 6.
     */
    var mIndicatorItemWidth =
        (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f).toInt()
    var mIndicatorItemHeight =
        (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 3 + 0.5f).toInt()

    lateinit var mViewPager: ViewPager2
    lateinit var mIndicator: FrameLayout
    lateinit var mIndicatorItem: View

    var mIndicatorDrawable: Drawable? = null

    /**
     * Index of the page the pager last selected; getCurrentGift and pageAction use it to find the
     * shown page.
     */
    var currentPage = 0
    /**
     * Page count the adapter reports; only setGifts changes it.
     */
    var pageNumber = 0

    // Insets
    var contentMarginTop = 0

    /**
     * All four insets are read once, when setupViews adds the pager, so setting them afterwards
     * does not move it.
     */
    var contentMarginStart = 0
    var contentMarginEnd = 0
    var contentMarginBottom = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Property initialisers run before this body, so darkMode is set before setupViews picks
     * drawables with it.
     */
    constructor(context: Context, darkMode: Boolean) : super(context) {
        this.darkMode = darkMode
        setupViews(context)
    }

    var mGifts = ArrayList<GiftItem>()
    /**
     * Pages are kept by index and reused across setGifts calls; indexes past a smaller new page
     * count stay in the map.
     */
    var mGiftPages: MutableMap<Int, GiftPageWidget> = LinkedHashMap()

    @SuppressLint("NotifyDataSetChanged")
    fun setGifts(gifts: Array<GiftItem>) {
        mGifts.clear()
        mGifts.addAll(gifts)
        // Worked example: 19 gifts with pageSize 8 gives ceil(2.375) = 3 pages, holding gifts 0–7,
        // 8–15 and 16–18.
        val mPageNumber = ceil(mGifts.size * 1.0 / pageSize).toInt()
        for (x in 0 until mPageNumber) {
            val view =
                mGiftPages[x] ?: GiftPageWidget(context)
            view.darkMode = darkMode
            mGiftPages[x] = view
            view.action = pageAction
            view.layoutParams =
                FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            val gifts2 = ArrayList<GiftItem>()
            for (y in (x * pageSize) until mGifts.size) {
                gifts2.add(mGifts[y])
                // A page stops at 8 gifts; this cap is fixed and does not follow pageSize.
                if (gifts2.size >= 8) break
            }
            view.setGifts(gifts2.toTypedArray())
        }
        // The adapter, pager position and indicator width are refreshed only when the page count
        // changes. With an empty list and no pages yet, nothing here touches the lateinit views.
        // Width example: 3 pages of 24 px give a 72 px indicator.
        if (mPageNumber != pageNumber) {
            pageNumber = mPageNumber
            mViewPager.adapter?.notifyDataSetChanged()
            mViewPager.setCurrentItem(currentPage, true)
            val width = pageNumber * mIndicatorItemWidth
            mIndicator.layoutParams.width = width
            mIndicator.requestLayout()
        }
    }

    fun getCurrentGift(): GiftItem? {
        // Null when the current page is not built yet or nothing on it is selected.
        return mGiftPages[currentPage]?.getSelected()?.mGiftItem
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupViews(context: Context) {
        // Only the track drawable differs with darkMode; the moving item uses the same drawable in
        // both modes.
        if (darkMode) {
            mIndicatorItemDrawable =
                context.resources.getDrawable(R.drawable.f3)
            mIndicatorDrawable =
                context.resources.getDrawable(R.drawable.fd)
        } else {
            mIndicatorItemDrawable =
                context.resources.getDrawable(R.drawable.f3)
            mIndicatorDrawable =
                context.resources.getDrawable(R.drawable.ei)
        }
        // The host, not the pager, receives the insets as its margins.
        val svp: FrameLayout = NestedScrollableHost(context)
        mViewPager = ViewPager2(context)
        mViewPager.layoutParams =
            MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        svp.addView(mViewPager)
        addView(
            svp,
            MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                this.marginStart = contentMarginStart
                this.marginEnd = contentMarginEnd
                this.topMargin = contentMarginTop
                this.bottomMargin = contentMarginBottom
            })
        mIndicator = FrameLayout(context)
        mIndicatorDrawable?.let { mIndicator.background = it }
        mIndicatorItem = View(context)
        mIndicatorItemDrawable?.let { mIndicatorItem.background = it }
        mIndicator.addView(
            mIndicatorItem,
            FrameLayout.LayoutParams(
                mIndicatorItemWidth,
                mIndicatorItemHeight
            )
        )
        // The indicator starts one item wide and is widened to pageNumber items in setGifts.
        addView(
            mIndicator, FrameLayout.LayoutParams(
                mIndicatorItemWidth,
                mIndicatorItemHeight
            ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL })
        mViewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view = createPageView(viewType)
                return PageHolder(view)
            }

            override fun getItemCount(): Int {
                return pageNumber
            }

            // Using the position as the view type gives each page its own type. onCreateViewHolder
            // therefore receives the page index, and a holder made for one page is never reused
            // for another.
            override fun getItemViewType(position: Int): Int {
                return position
            }

            // Nothing to bind: each holder's view is the page itself or a placeholder that already
            // carries its content.
            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int
            ) {
            }
        }
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                setSelected(position)
            }
        })
    }

    // Pages that are not built yet show a placeholder image
    private fun createPageView(position: Int): View {
        return mGiftPages[position] ?: ImageView(context).apply {
            setImageResource(R.drawable.i1)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val context = context
        setupViews(context)
    }

    var action: GiftSelectListener? = null

    private fun setSelected(position: Int) {
        val layoutParams = mIndicatorItem.layoutParams
        if (layoutParams is MarginLayoutParams) {
            // Moves the item along the track by whole item widths: page 2 with 24 px items gets a
            // 48 px start margin. FrameLayout.LayoutParams is a MarginLayoutParams, so this branch
            // runs for the item as added in setupViews. Reassigning the params applies the change.
            layoutParams.marginStart = mIndicatorItemWidth * position
            mIndicatorItem.layoutParams = layoutParams
        }
        // For a built page this returns the GiftPageWidget from mGiftPages. A placeholder is a new
        // ImageView, so action is not called for it.
        val view = createPageView(position)
        if (view is GiftPageWidget) {
            val selected = view.getSelected()
            val gift = selected?.mGiftItem
            action?.onGiftSelected(this@GiftGroupWidget, gift)
        }
    }

    fun interface GiftSelectListener {
        fun onGiftSelected(widget: GiftGroupWidget, gift: GiftItem?)
    }

    /**
     * Gifts per page, used for the page count and each page's start offset.
     */
    var pageSize = 8

    var pageAction: GiftPageWidget.GiftSelectListener = object : GiftPageWidget.GiftSelectListener {
        override fun onGiftSelected(widget: GiftPageWidget?, gift: GiftItem?) {
            // Selections on pages other than the shown one are dropped.
            if (widget == mGiftPages[currentPage]) {
                action?.onGiftSelected(this@GiftGroupWidget, gift)
            }
        }
    }

    /**
     * Read by setupViews and copied onto every page in setGifts.
     */
    var darkMode = false

    class PageHolder(v: View) : RecyclerView.ViewHolder(v) {

    }
}
