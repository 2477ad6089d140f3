/*
 * A horizontally scrolling tab strip. Each added view is wrapped in a ScalableView, which is kept
 * in both mMainLayout and mItemViewList at the same index. Each item is restyled by blending the
 * normal and selected colors and scale from a 0..1 progress. mMainLayout sits inside mContentView,
 * a FrameLayout that may also hold the selection mark beneath it. The mark gets item widths from
 * onSelsChanged and movement from onPageScrolled and setSelectionAnimEnd. setupViews must run
 * before any item or mark call, because those calls use the lateinit layouts; inflated instances
 * run it in onFinishInflate after the attributes are read.
 */
package com.zp.hotchat.widget.lkSwitchBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.callbacks.ActionRunnable3
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import io.rong.imlib.DisplayMetricsHelper
import app.session.ColorBlender
import app.switchbar.SwitchBarStateListener
import app.switchbar.SwitchItemListener
import text.MainHandler

class LKSwitchBar : HorizontalScrollView {

    /** 点击监听器 */
    @JvmField var clickListener: OnItemClickListener? = null

    /** 选择标记 */
    private var selectionMark: SwitchItemListener? = null

    /** 子视图所在的主布局 */
    private lateinit var mMainLayout: LinearLayout

    /** 内容布局（包含主体和滚动条两个部分） */
    private lateinit var mContentView: FrameLayout

    /** 是否显示选择标记 */
    private var showSelectionMark: Boolean = false

    /** 子视图对齐方式 */
    var mItemLayoutGravity: Int = Gravity.START

    /** 子视图缩放比例 */
    var mSubViewScale = 1.8f

    /** 子视图字体普通颜色 */
    var mFgNormalColor = 0xEE000000.toInt()

    /** 子视图字体选中颜色 */
    var mFgSelectColor = 0xFF000000.toInt()

    /** 子视图背景色 */
    var mBgNormalColor: Int = 0x00FFFFFF

    /** 子视图选中背景色 */
    var mBgSelectColor: Int = 0x00FFFFFF

    /** 滚动条宽度 */
    var mSelectMarkWidth = 30

    /** 滚动条高度 */
    var mSelectMarkHeight = 30

    /** 子视图锚点 */
    var mAnchor = 8

    /** 滚动条停靠位置（8：底部，2：顶部） */
    var mSelMarkGravity = 8

    /**
     * Each anchor value combines a horizontal flag (1 start, 4 end) with the vertical flags 8 and
     * 2, which the code below reads as bottom and top; mAnchor is passed unchanged to each
     * ScalableView.
     */
    companion object {

        @JvmField val EMPTY: LKSwitchBar? = null

        /** 开始 | 下 */
        @JvmField val ANCHOR_START_BOTTOM = 1 or 8

        /** 开始 | 上 */
        @JvmField val ANCHOR_START_TOP = 1 or 2

        /** 结束 | 下 */
        @JvmField val ANCHOR_END_BOTTOM = 4 or 8

        /** 结束 | 上 */
        @JvmField val ANCHOR_END_TOP = 4 or 2


    }

    /**
     * 子视图列表
     */
    private val mItemViewList: ArrayList<ScalableView> = ArrayList()

    /**
     * 选择标记的图片
     */
    var mSelectMarkDrawable: Drawable? = null

    /**
     * When the bar is built in code, this constructor loads the default mark drawable and calls
     * setupViews at once, so no style attributes are read.
     */
    constructor(context: Context) : super(context) {
        mSelectMarkDrawable = context.getDrawable(R.color.w_)
        setupViews()
    }

    /**
     * This constructor only reads attributes; setupViews runs later from onFinishInflate, so item
     * and mark calls must wait until inflation finishes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readStyleAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readStyleAttributes(context, attrs)
    }

    /**
     * 生成并加入一个选择等待的标记控件
     */
    fun addSelectionMark() {
        // The mark starts with mSelectMarkWidth as its indicator width and mSelectMarkDrawable as
        // its background.
        val normalSelectionMark = NormalSelectionMark(context,this.mSelectMarkWidth,mSelectMarkDrawable)
        normalSelectionMark.setBackgroundColor(0x00FFFFFF)
        selectionMark = normalSelectionMark
        //设置参数
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , mSelectMarkHeight)
        // Bit 8 is tested first, so a gravity that carries both 8 and 2 docks the mark at the
        // bottom; with neither flag the FrameLayout default gravity applies.
        if (mSelMarkGravity and 8 != 0)
            params.gravity = Gravity.BOTTOM
        else if (mSelMarkGravity and 2 != 0)
            params.gravity = Gravity.TOP
        // Index 0 puts the mark before mMainLayout in draw order, so the items paint over it; the
        // onSelsChanged call that follows gives it the current item widths at once.
        mContentView.addView(normalSelectionMark ,0, params)
        onSelsChanged()
    }

    /**
     * 用子视图创建一个 ScalableView，
     * 并把它添加到Layout里
     */
    fun addItem(item: View, position: Int,
                paddingLeft: Int?,
                paddingRight: Int?,
                paddingTop: Int?,
                paddingBottom: Int?) {
        /** 视图内边距 **/
        val leftPd = paddingLeft ?: (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 8 + 0.5f).toInt()
        // A null padding falls back to 8dp horizontally or 4dp vertically, rounded to pixels with
        // +0.5; at density 2.75, 8*2.75+0.5 = 22.5, which truncates to 22.
        val rightPd = paddingRight ?: (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 8 + 0.5f).toInt()
        val topPd = paddingTop ?: (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 4 + 0.5f).toInt()
        val bottomPd = paddingBottom ?: (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 4 + 0.5f).toInt()

        val scaleableLayout =
            ScalableView(context).apply {
                this.mAuthor = this@LKSwitchBar.mAnchor

                setPaddingRelative(leftPd, topPd, rightPd, bottomPd)

                // The item's own layout params are kept when it has them; otherwise addView
                // applies the ScalableView's defaults.
                val itemParams = item.layoutParams
                if (itemParams == null) {
                    addView(item)
                } else{
                    addView(item , itemParams)
                }
            }
        insertItem(scaleableLayout, position)
    }

    fun setSelected(pos: Int) {
        // Every item is visited, so only the item at pos ends up selected, and an out-of-range pos
        // deselects them all. Items without a contentView are skipped, so their selectedState
        // stays unchanged.
        for ((i, it) in mItemViewList.withIndex()) {
            val selected = i == pos
            //获取当前的内容视图
            val contentView = it.contentView ?: continue

            if (contentView is SwitchBarStateListener) {
                contentView.onStateChanged(selected)
            }

            it.selectedState = selected
            if (it.hideDotViewWhenSelected) {
                if (selected) {
                    it.dotView?.visibility = View.GONE
                } else {
                    // The selected item hides its dot view at once, while each unselected item
                    // with hideDotViewWhenSelected gets ActionRunnable3(it, 21) posted on the main
                    // handler after 500 ms.
                    MainHandler.handler.postDelayed(ActionRunnable3(it, 21), 500L)
                }
            }
        }
    }

    /**
     * 设置选择标记的宽高和停靠位置
     */
    fun setSelectMarkLayout(width: Int, height: Int, gravity: Int) {
        // Only a mark that is a View can be resized; the new values are stored first so that later
        // layout code uses them.
        this.selectionMark.also { mark ->
            if (mark !is View)
                return
            // 获取父视图的Layout信息
            val mLParamsMain = mMainLayout.layoutParams
            val mLParamsMark = mark.layoutParams

            // 同时 设定滚动条位置，高度，宽度
            this.mSelectMarkHeight = height
            this.mSelectMarkWidth = width
            this.mSelMarkGravity = gravity
            // 滚动条 (height , width)
            if (gravity and 8 != 0) {
                // For a bottom mark, the main layout's bottom margin is set to the mark height so
                // the items do not overlap it. Bit 8 is tested before bit 2, and with neither set
                // only the height and the size callback below apply.
                if (mLParamsMain is MarginLayoutParams) {
                    mLParamsMain.bottomMargin = height
                }
                if (mLParamsMark is FrameLayout.LayoutParams) {
                    mLParamsMark.gravity = Gravity.BOTTOM
                }
            } else if (gravity and 2 != 0){
                if (mLParamsMain is MarginLayoutParams) {
                    mLParamsMain.topMargin = height
                }
                if (mLParamsMark is FrameLayout.LayoutParams) {
                    mLParamsMark.gravity = Gravity.TOP
                }
            }

            mLParamsMark.height = height
            mark as SwitchItemListener
            mark.onItemSelected(width,height)
            // Assigning both layout params back triggers a new layout pass with the changed sizes.
            mark.layoutParams = mLParamsMark
            mMainLayout.layoutParams = mLParamsMain
        }
    }

    /**
     * 把子视图在普通和缩放状态下的宽度告诉选择标记
     */
    fun onSelsChanged() {
        val currentMark = selectionMark
        if (currentMark != null) {
            // scales holds each item's width at scale 1 and widths holds its width at
            // mSubViewScale. NormalSelectionMark sums the former for offsets and halves the latter
            // to find an item's center.
            val scales = ArrayList<Int>()
            val widths = ArrayList<Int>()
            mItemViewList.forEach {
                scales.add(it.measureScaledWidth(1f))
                widths.add(it.measureScaledWidth(mSubViewScale))
            }
            currentMark.onSelectionsChanged(scales.toTypedArray() ,
                    widths.toTypedArray())
        }
    }

    /**
     * 根据滚动事件实时改变字体大小和颜色和背景色
     */
    fun onPageScrolled(position: Int, next: Int, percent: Float) {
        // The current item gets 1 - percent, the next one gets percent and all others get 0. With
        // position 2, next 3 and percent 0.25, item 2 is drawn at 0.75 and item 3 at 0.25. If next
        // equals position, the first branch wins.
        mItemViewList.indices.forEach { index ->
            when (index) {
                position -> {
                    updateItemAppearance(mItemViewList[index] , 1 - percent)
                }
                next -> {
                    updateItemAppearance(mItemViewList[index] , percent)
                }
                else -> {
                    updateItemAppearance(mItemViewList[index] , 0f)
                }
            }
        }
        selectionMark?.onItemProgress(position, next, percent)
    }

    /**
     * 使用属性参数 设置各种值
     */
    fun readStyleAttributes(context: Context, attrs: AttributeSet) {
        // Attributes are read by styleable index into the named fields, with the same defaults as
        // the field initializers except the mark width, which defaults to 120 here. The TypedArray
        // is recycled after the last read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LKSwitchBar)
        mItemLayoutGravity = a.getInt(5 , Gravity.START)
        mFgNormalColor = a.getColor(2 , 0xEE000000.toInt())
        mFgSelectColor = a.getColor(3 , 0xFF000000.toInt())
        mBgNormalColor = a.getColor(0 , 0x00FFFFFF)
        mBgSelectColor = a.getColor(1 , 0x00FFFFFF)
        mSubViewScale = a.getFloat(11 , 1.8f)

        mSelectMarkDrawable = a.getDrawable(7)

        mSelectMarkHeight = a.getDimensionPixelOffset(9, 30)
        mSelectMarkWidth = a.getDimensionPixelOffset(10, 120)

        mAnchor = a.getInt(4, 8)
        mSelMarkGravity = a.getInt(8, 8)

        showSelectionMark = a.getBoolean(12, false)
        a.recycle()
    }

    /**
     * 更新视图的 ScaleableLayout 一个比例范围在[0~1]来描述
     */
    fun updateItemAppearance(item: ScalableView, percent: Float) {
       // Blending and restyling are skipped when the item's lastPercent already equals percent.
       if (item.lastPercent == percent) {
           return
       }

       val bgColor =
               ColorBlender.blend(mBgNormalColor ,
                       mBgSelectColor ,
                       percent)

       val fgColor =
               ColorBlender.blend(mFgNormalColor ,
                       mFgSelectColor ,
                       percent)

        //计算缩放比例
        val centerScale = 1 + (mSubViewScale - 1) * (percent)
        // The scale runs linearly from 1 at percent 0 to mSubViewScale at percent 1; with the
        // default 1.8 and percent 0.5 it is 1 + 0.8*0.5 = 1.4, and it goes to applyStyle together
        // with the blended colors.
        item.applyStyle(centerScale ,
            bgColor ,
            fgColor ,
            percent)
    }

    /**
     * 初始化内容布局和主布局
     */
    fun setupViews() {
        // The scroll bar and overscroll effect are turned off, and the content FrameLayout wraps
        // its width so the scroll view can scroll across all items.
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        mContentView = FrameLayout(context)
        addView(mContentView , FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The mark is added before mMainLayout so it sits beneath the items, which needs
        // mContentView to exist already.
        if (showSelectionMark) {
            addSelectionMark()
        }
        mMainLayout = LinearLayout(context)
        val params = MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT)
        // Room for the mark is reserved on its docking side, matching the margins that
        // setSelectMarkLayout sets.
        if (mSelMarkGravity and 8 != 0) {
            params.bottomMargin = mSelectMarkHeight
        } else if (mSelMarkGravity and 2 != 0){
            params.topMargin = mSelectMarkHeight
        }
        mMainLayout.apply {
            setGravity(mItemLayoutGravity)
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(0x00FFFFFF)
        }
        mContentView.addView(mMainLayout , params)
    }

    /**
     * 获取指定位置的子视图
     */
    fun getItemView(index: Int): View? {
        // Returns null for any index outside the item list.
        return mItemViewList.getOrNull(index)
    }

    /**
     * 清空子视图
     */
    fun removeAllItems() {
        // Both the layout and the list are cleared so their indexes stay aligned.
        mMainLayout.removeAllViews()
        mItemViewList.clear()
    }

    /**
     * 插入一个子视图。
     */
    fun insertItem(item: ScalableView, position: Int) {
        item.mIndex = position

        // The item is sized from its current width and height and is added to mMainLayout and
        // mItemViewList at the same position, so list index and child index match.
        val params = FrameLayout.LayoutParams(item.getCurrentWidth(), item.getCurrentHeight())
        mMainLayout.addView(item, position, params)
        mItemViewList.add(position , item)
        // The click reports the position given when the item was inserted.
        item.setOnClickListener { clickListener?.onItemClick(position, it) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Views are built once inflation finishes, after the attribute constructors have read the
        // style values.
        setupViews()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change can change item widths, so the mark is sent fresh widths.
        onSelsChanged()
    }

    fun setOnClickListener(action: OnItemClickListener) {
        this.clickListener = action
    }

    fun setSelectionAnimEnd(position: Int) {
        // Positions at or beyond the item count are ignored.
        if (mItemViewList.size <= position) return

        mItemViewList.indices.forEach {
            updateItemAppearance(mItemViewList[it], if (it == position) 1f else 0f)
        }

        // Percent 0 makes the mark jump straight to the center of position.
        selectionMark?.onItemProgress(position , 0 , 0f)
        val foucusItem = mItemViewList[position]
        // Scrolls so the focused item's scaled center meets the bar's center. With x 300, scrollX
        // 100, scaled width 80 and bar width 400, y2x is 240 and y1x is 200, so the target scroll
        // is 240 - 200 + 100 = 140.
        val y2x = (foucusItem.x - scrollX + foucusItem.measureScaledWidth(mSubViewScale) / 2).toInt()
        val y1x = width / 2
        if (y2x != y1x) {
            smoothScrollTo(y2x - y1x + scrollX , 0)
        }
    }

    /**
     * 点击时需要实现的监听器
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: View?)
    }

}
