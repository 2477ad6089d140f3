/*
 * Shows a bottom popup for choosing and sending gifts, either from paged gift categories or from
 * the user's backpack panel. addInnerContent builds the view binding bd, then onCreate themes it,
 * creates one GiftGroupWidget per category page (each fed by a cache-then-network list) and routes
 * every button through one click listener. A send posts a request whose callback later calls
 * onGiftSent, handleCode2002 or handleCode2003; onGiftSent then delivers the gift as a chat
 * message and marks the popup as sent. packageMode gates sending and is cleared while the backpack
 * panel slides, while EventBus events refresh the level and coin area only while the popup is
 * attached.
 */
package com.zp.hotchat.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.impl.AttachListPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.LevelActivity
import com.zp.hotchat.entity.GiftItem
import com.zp.hotchat.entity.GiftLabel
import com.zp.hotchat.entity.GiftSendInfo
import com.zp.hotchat.entity.GiftSentResponse
import com.zp.hotchat.entity.PackageItem
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.imextend.GiftMessage
import com.zp.hotchat.widget.gift.GiftGroupWidget
import com.zp.hotchat.widget.gift.PackageGroupWidget
import com.zp.hotchat.widget.level.UserLevelWidget
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.math.RoundingMode
import java.text.DecimalFormat

import app.account.ApiClient
import base.BaseActivity
import app.account.ApiBase as ApiParams
import app.popup.DebouncedClickListener
import app.account.ChatApi
import app.ui.holder.ViewPagerProfileBinding
import io.reactivex.Observable
import app.chat.event.Event as AppEvent
import app.chat.event.BooleanEvent205 as UserInfoChangedEvent
import io.reactivex.internal.functions.Functions
import app.dialog.ui.GiftSentCallback
import app.dialog.ui.GiftSentCallback2
import app.dialog.ui.GiftInputListener
import app.gift.callback.GiftListCallback
import app.chat.send.MessageSender
import layouts.EmptyPackageBinding
import scheduler.MainThreadScheduler
import navigation.ActivityNavigator
import io.reactivex.SingleObserver
import io.reactivex.internal.util.ErrorMode
import com.lxj.xpopup.core.PopupConfig
import app.callbacks.MainThreads as StreamHelper
import schedulers.SchedulerPool
import app.chat.send.MessageActions
import text.SpanBuilder as Box
import io.reactivex.internal.operators.observable.ObservableMap as MappedStream
import io.reactivex.internal.operators.observable.ObservableFromArray as ArrayStream
import io.reactivex.internal.operators.observable.ObservableCreate as CallableStream
import io.reactivex.internal.operators.observable.ObservableConcatMap as ConcatStream
import io.reactivex.internal.operators.observable.ObservableElementAtMaybe as ElementAtStream
import io.reactivex.Single
import com.zp.hotchat.entity.BaseResult
import config.AppConfigHolder
import io.reactivex.ObservableSource as StreamSource
import androidx.core.content.ContextCompat as ColorCompat
import app.session.EventLogger
import app.dispatch.ResultSubscriber
import app.dispatch.UiTaskRunnable
import app.dispatch.ActionRunnable3
import user.GiftCacheSaver
import app.user.GiftCacheTask
import app.user.PackageCache
import app.user.UserManager
import util.SwitchBarHelper
import app.util.ToastHelper as ToastUtils
import views.ViewFinder as ViewLookup

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物列表弹窗
 *
 * @param context   上下文
 * @param darkMode  是否使用深色模式
 * @param typeScene 场景类型 1聊天 2视频聊天 3其他页面
 * @param toUid     收礼人id
 * @param callId    关联id
 */
class GiftListXPop(
    context: Context,
    val darkMode: Boolean,
    val typeScene: Int,
    val toUid: Long,
    val callId: Long
) : BottomPopupView(context) {
    /**
     * Category labels for this scene from AppConfigHolder; its size is the page count, and each
     * page index is also the index of its label.
     */
    lateinit var giftTypeArray: Array<GiftLabel>
    lateinit var bd: ViewPagerProfileBinding
    /**
     * Gift page widgets keyed by page index, filled lazily as the pager creates pages; a missing
     * key means that page has not been created yet.
     */
    val giftGroups: MutableMap<Int, GiftGroupWidget> = LinkedHashMap()
    /**
     * Backpack widget; it stays null until code outside onCreate assigns it, so every use here
     * goes through a null check.
     */
    var packageWidget: PackageGroupWidget? = null
    /**
     * Built during construction with a null context, so resString falls back to the application's
     * resources.
     */
    val otherValue = resString(null, R.string.eh)
    /**
     * Count choices for the count picker; getSelectNumber drops the first character and parses the
     * rest, so the last entry counts only if its text parses that way.
     */
    var giftCountValues = arrayOf("x1", "x10", "x99", "x188", "x999", otherValue)
    /**
     * When true, sendGift closes the popup after handing the message off.
     */
    var autoDismiss: Boolean = false

    /**
     * Sending only happens while this is true; see the send branch for who sets it.
     */
    var packageMode: Boolean = false
    /**
     * Index of the selected gift page, written by onPageSelected and read by sending and by
     * groupListener.
     */
    var currentGroup: Int = 0
    var sent: Boolean
        get() = dirty
        set(value) {
            dirty = value
        }

    /** Set once a gift was sent; GiftDismissCallback reloads the gift wall only then. */
    @JvmField
    var dirty: Boolean = false

    /** Set by ResultSubscriber kind 7 once the backpack panel has been closed and hidden. */
    var tipDismissed: Boolean = false

    /** [packageMode] under the name ActionRunnable3 kind 11 sets once the backpack panel has slid fully open. */
    var keepLoadingDialog: Boolean
        get() = packageMode
        set(value) {
            packageMode = value
        }

    var lastResponseTalkId = 0

    // 文本颜色
    var expNoticeColor = 0

    /**
     * Uses the given context when present, otherwise the application instance; this lets field
     * initializers run before a view context is usable.
     */
    private fun resString(context: Context?, resId: Int): String =
        (context ?: ChatApplication.getInstance()).resources.getString(resId)

    /**
     * The backpack panel counts as open whenever llPackage is VISIBLE, including while its slide
     * animation is still running.
     */
    fun isPackageVisible() = bd.llPackage.visibility == View.VISIBLE

    @SuppressLint("SetTextI18n")
    fun resetCountText() {
        // Back to a count of one; getSelectNumber reads this text, so "x1" parses to 1.
        bd.tvGiftCount.text = "x${1}"
    }

    /**
     * Writes the default notice: a fixed text followed by R.string.id formatted with the
     * experience still needed, both spans in expNoticeColor at 8dp.
     */
    fun showPriceNotice() {
        val levelInfo = UserManager.getInstance().levelProgress()
        val box = Box(bd.tvExpNotice)
        box.append(resString(context, R.string.qb))
        box.foregroundColor = expNoticeColor
        box.fontSize = 8
        box.fontSizeInDp = true
        box.append(String.format(resString(context, R.string.id), levelInfo.needExp))
        box.foregroundColor = expNoticeColor
        box.fontSize = 8
        box.fontSizeInDp = true
        box.flush()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate() {
        // No config yields an empty array, which means zero pages.
        giftTypeArray = AppConfigHolder.config?.getGiftTypes(typeScene) ?: arrayOf()
        // bd must already exist here, so addInnerContent has to run before onCreate; dark mode
        // swaps backgrounds, switch bar colors and text colors, and both branches set
        // expNoticeColor, which later notices read.
        if (darkMode) {
            bd.flContent.setBackgroundResource(R.drawable.e3)
            bd.llPackage.setBackgroundResource(R.color.rb)
            bd.switchBar.mFgNormalColor = ColorCompat.getColor(context, R.color.we)
            bd.switchBar.mFgSelectColor = ColorCompat.getColor(context, R.color.up)
            bd.switchBar.mSelectMarkDrawable = resources.getDrawable(R.drawable.e8, null)
            bd.tvCoinNum.setTextColor(ColorCompat.getColor(context, R.color.up))
            bd.tvCoinNum.setBackgroundResource(R.drawable.us)
            bd.tvGiftCount.setTextColor(ColorCompat.getColor(context, R.color.up))
            bd.ivDropdownSmall.setImageResource(R.drawable.c3)
            bd.tvPackage.setTextColor(ColorCompat.getColor(context, R.color.up))
            expNoticeColor = ColorCompat.getColor(context, R.color.wh)
            bd.flLevelInfo.setBackgroundResource(R.drawable.pd)
        } else {
            expNoticeColor = ColorCompat.getColor(context, R.color.us)
            bd.flLevelInfo.setBackgroundResource(R.drawable.pb)
        }

        val switchBar: LKSwitchBar = bd.switchBar
        // A label with a null name shows as an empty tab, so tab positions stay aligned with page
        // positions.
        val types = giftTypeArray.map { it.label ?: "" }.toTypedArray()
        SwitchBarHelper.setup(switchBar, types, null, null, null, null, null)
        // Selection starts at tab 0, which matches currentGroup's starting value.
        switchBar.onSelsChanged()
        switchBar.setSelectionAnimEnd(0)
        switchBar.setOnClickListener(object : LKSwitchBar.OnItemClickListener {
            override fun onItemClick(clickPosition: Int, view: View?) {
                // Tapping a tab scrolls the pager, and the pager's callbacks then move the tab
                // mark and update currentGroup.
                bd.vp.setCurrentItem(clickPosition, true)
            }
        })

        val vp = bd.vp
        vp.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Returning the position as the view type gives every page its own type, so the pager
            // never recycles one category's widget for another.
            override fun getItemViewType(position: Int) = position
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Widgets are cached in giftGroups, so a page created a second time reuses its
                // widget and its list is not reloaded.
                var group = giftGroups[viewType]
                if (group == null) {
                    val widget = GiftGroupWidget(context, darkMode)
                    group = widget
                    widget.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    giftGroups[viewType] = widget
                    val label = giftTypeArray.getOrNull(viewType)
                    // A page with no matching label gets an empty widget with no listener and no
                    // data.
                    if (label != null) {
                        widget.action = groupListener
                        val typeId = label.typeId
                        val cache = PackageCache.companion.getInstance()
                        val cacheStream = CallableStream(GiftCacheTask(cache, typeId))
                        // The shared client is created on first use.
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        val client = ApiClient.instance!!
                        val remoteStream = client.service
                            .giftList(ApiParams.buildBody(ApiParams.param("type_id", typeId.toString())))
                            .runOn(SchedulerPool.IO)
                        val cacheSaver = GiftCacheSaver(cache, typeId)
                        val sources = arrayOf<StreamSource<Array<GiftItem>>>(cacheStream, MappedStream(remoteStream.toObservable(), cacheSaver))
                        // 依次取缓存与网络数据，只取第一个结果
                        val concatStream = ConcatStream(ArrayStream(sources), Functions.identity(), Observable.bufferSize(), ErrorMode.BOUNDARY)
                        // Only the first list is taken; the cache source is tried first, and if it
                        // yields a list the chain is disposed and the network source is never
                        // subscribed. The server is asked only when the cache source completes
                        // without an item, and its result passes through GiftCacheSaver.
                        val firstStream = ElementAtStream(concatStream, 0L)
                        val workScheduler = UserManager.getInstance().workScheduler()
                        val mainScheduler = MainThreadScheduler.from(Looper.getMainLooper())
                        val giftCallback = GiftListCallback(widget)
                        // The cached list is read and the network is asked on the work scheduler;
                        // the first list that arrives reaches the widget on the main thread.
                        firstStream.subscribeOn(workScheduler).observeOn(mainScheduler).subscribe(giftCallback)
                    }
                }
                return PageViewHolder(group)
            }

            // Left empty because each page's content is set up once in onCreateViewHolder.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            }

            override fun getItemCount() = giftTypeArray.size

        }
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Maps the page to a tab and the tab after it, wrapping around; with 3 pages,
                // position 2 gives fix 2 and next 0.
                val fix = position % giftTypeArray.size
                val next = (fix + 1) % giftTypeArray.size
                bd.switchBar.onPageScrolled(fix, next, positionOffset)
                // An offset of exactly zero means the scroll has settled, so the tab mark is
                // snapped to that tab.
                if (positionOffset == 0F) {
                    bd.switchBar.setSelectionAnimEnd(fix)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentGroup = position
                // The count is reset only for pages whose widget exists; the selected gift's
                // notice is left as it was.
                if (giftGroups[position] != null) {
                    resetCountText()
                }
            }
        })
        // Opens on the remembered page, which is 0 on first show.
        vp.setCurrentItem(currentGroup)

        val coinView = bd.tvCoinNum
        // A 16dp square rounded to pixels; at density 3.0 that is 3 × 16 + 0.5 = 48.5, so 48 px.
        val size = Size(
            (ChatApplication.getInstance().resources.displayMetrics.density * 16F + 0.5F).toInt(),
            (ChatApplication.getInstance().resources.displayMetrics.density * 16F + 0.5F).toInt()
        )
        val img = coinView.resources.getDrawable(R.drawable.c6, null)
        img.setBounds(0, 0, size.width, size.height)
        // Relative placement puts the coin icon at the start side, which follows layout direction.
        coinView.setCompoundDrawablesRelative(img, null, null, null)

        val clickListener = object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                val pop = this@GiftListXPop
                // Dispatches on which bound view was tapped; all six views share this one
                // listener.
                when (v) {
                    bd.tvGiftCount -> {
                        val config = PopupConfig()
                        // The picker uses the opposite of this popup's darkMode for its theme.
                        config.isDarkTheme = !darkMode
                        config.atView = bd.tvGiftCount
                        val listView = AttachListPopupView(pop.context, 0, 0)
                        listView.data = giftCountValues
                        listView.iconIds = null
                        listView.contentGravity = 17
                        // GiftInputListener receives this popup and handles the chosen count.
                        listView.selectListener = GiftInputListener(pop)
                        listView.popupInfo = config
                        listView.show()
                    }

                    bd.tvSend -> {
                        // Sending does nothing unless packageMode is true. onPageChanged sets it
                        // to true, and opening or closing the package panel sets it to false until
                        // its slide has ended.
                        if (packageMode) {
                            val selectNumber = getSelectNumber()
                            // A count of 0, which is what getSelectNumber returns for text it
                            // cannot parse, sends nothing.
                            if (selectNumber != 0) {
                                val cache = PackageCache.companion.getInstance()
                                val typeName = typeNames[typeScene]
                                // Each send gets a new id from the scene name and the shared
                                // talkSequence, which is incremented first; scene 1 with the
                                // sequence at 4 gives "chat:5", and a scene not in typeNames gives
                                // "unknown:5".
                                val talkId = "${typeName ?: "unknown"}:${++cache.talkSequence}"
                                val request: Single<BaseResult<GiftSentResponse>>
                                val callback: SingleObserver<BaseResult<GiftSentResponse>>
                                // The open or closed state of the backpack panel decides whether a
                                // category gift or a backpack item is sent.
                                if (!isPackageVisible()) {
                                    // A return here leaves the click handler, so no request is
                                    // made when the page has no current gift.
                                    val item = giftGroups[currentGroup]?.getCurrentGift() ?: return
                                    // Cost is unit coin times count, for example 9.9 × 10 = 99;
                                    // the check fails only when this is strictly above the user's
                                    // coins.
                                    val total = (item.coin * selectNumber).toDouble()
                                    if (total > UserManager.getInstance().userInfo.coin) {
                                        showRechargeDialog()
                                        return
                                    }
                                    // A gift with needVip equal to 1 is refused before any request
                                    // for a user who is not VIP.
                                    if (item.needVip == 1 && !UserManager.getInstance().userInfo.isVip) {
                                        reportUnavailable()
                                        return
                                    }
                                    if (ApiClient.instance == null) {
                                        ApiClient.instance = ApiClient()
                                    }
                                    val client = ApiClient.instance!!
                                    request = StreamHelper.onMainThread(
                                        client.service.sendGift(
                                            ApiParams.buildBody(
                                                ApiParams.param("to_user_id", toUid.toString()),
                                                ApiParams.param("gift_id", item.giftId.toString()),
                                                ApiParams.param("gift_num", selectNumber.toString()),
                                                ApiParams.param("type", typeScene.toString()),
                                                ApiParams.param("relation_id", callId.toString()),
                                                ApiParams.param("show_data", typeScene.toString()),
                                                ApiParams.param("talk_id", talkId)
                                            )
                                        ).runOn(SchedulerPool.IO)
                                    )
                                    // GiftSentCallback2 receives the talk id, this popup, the gift
                                    // and the count, and reports the server's answer back to this
                                    // popup.
                                    callback = GiftSentCallback2(talkId, pop, item, selectNumber) as SingleObserver<BaseResult<GiftSentResponse>>
                                } else {
                                    val widget = packageWidget ?: return
                                    val currentItem = widget.currentItem ?: return
                                    val packId = currentItem.packId
                                    // The item is looked up again in page 1 of the cached backpack
                                    // by packId, so the count check below uses the cached count.
                                    val items = PackageCache.companion.getInstance().itemsByPage[1]
                                    val item = items?.firstOrNull { it.packId == packId } ?: return
                                    // Asking for more than the cached count shows a toast and
                                    // sends nothing.
                                    if (item.count < selectNumber) {
                                        ToastUtils.instance.showDefault(R.string.po)
                                        return
                                    }
                                    if (ApiClient.instance == null) {
                                        ApiClient.instance = ApiClient()
                                    }
                                    val client = ApiClient.instance!!
                                    request = StreamHelper.onMainThread(
                                        client.service.sendGift(
                                            ApiParams.buildBody(
                                                ApiParams.param("to_user_id", toUid.toString()),
                                                ApiParams.param("backpack_id", item.packId.toString()),
                                                ApiParams.param("gift_num", selectNumber.toString()),
                                                ApiParams.param("type", typeScene.toString()),
                                                ApiParams.param("relation_id", callId.toString()),
                                                ApiParams.param("show_data", typeScene.toString()),
                                                ApiParams.param("talk_id", talkId)
                                            )
                                        ).runOn(SchedulerPool.IO)
                                    )
                                    // The backpack path uses GiftSentCallback, which also receives
                                    // the widget's current item along with the cached item.
                                    callback = GiftSentCallback(talkId, pop, currentItem, item, selectNumber)
                                }
                                // The request runs only once a callback subscribes, so nothing is
                                // sent on paths that returned early.
                                request.subscribe(callback)
                            }
                        }
                    }

                    // 打开背包
                    bd.btnOpenPackage -> {
                        // Cleared before the slide starts, so sends are ignored until the runnable
                        // posted below runs.
                        packageMode = false
                        bd.llPackage.visibility = View.VISIBLE
                        val packageView = bd.llPackage
                        // The opening and closing animations differ only in their last two values,
                        // which are swapped; both take 200 ms.
                        ViewMarginAnimationHelper.startMarginAnim(packageView, "startMargin", 200L, 0, pop.width, 0)
                        // Posted with the same 200 ms as the animation, so the runnable runs about
                        // when the slide ends.
                        postDelayed(ActionRunnable3(pop, 11), 200L)
                    }

                    // 充值金币
                    bd.tvCoinNum -> {
                        // This click only logs the recharge event with the recipient id and a
                        // source tag.
                        EventLogger.onRechargeClick(
                            mapOf(
                                "from-uid" to toUid.toString(), "source" to "popup_gift"
                            )
                        )
                    }

                    // 关闭背包
                    bd.ivDropdownSmall -> {
                        // Also blocks sending while the panel slides closed; the panel is hidden
                        // by the runnable posted after the animation, not here.
                        packageMode = false
                        val packageView = bd.llPackage
                        ViewMarginAnimationHelper.startMarginAnim(packageView, "startMargin", 200L, 0, 0, pop.width)
                        postDelayed(ResultSubscriber(pop, 7), 200L)
                    }

                    bd.flLevelInfo -> {
                        // With no current activity the tap does nothing.
                        ChatApplication.getInstance().currentActivity?.let { activity ->
                            ActivityNavigator.startWithAnim(activity, LevelActivity::class.java, R.anim.al, R.anim.m)
                        }
                    }
                }
            }
        }
        val views = arrayOf<View?>(
            bd.tvGiftCount,
            bd.tvSend,
            bd.btnOpenPackage,
            bd.tvCoinNum,
            bd.ivDropdownSmall,
            bd.flLevelInfo
        )
        // Views that are null are skipped.
        for (view in views) {
            view?.setOnClickListener(clickListener)
        }

        // Posted to run after the work of this call; per its documentation it closes the opener's
        // loading popup and marks the backpack totals stale.
        post(UiTaskRunnable(this, 12))
    }

    override fun addInnerContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.hn, bottomPopupContainer, false)
        // id always holds the ID of the view being looked up, so when a lookup fails the exception
        // below can name it.
        var id = R.id.n_
        run bind@{
            // Any missing view jumps out of the block with id still set to that view's ID.
            val emptyRoot = ViewLookup.findChildViewById<View>(view, id) ?: return@bind
            val emptyBinding = EmptyPackageBinding(emptyRoot as LinearLayout)
            id = R.id.ps
            val imagePs = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.pt
            val imagePt = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.r8
            val layoutR8 = ViewLookup.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.rp
            val layoutRp = ViewLookup.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.s7
            val layoutS7 = ViewLookup.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.sw
            val switchBar = ViewLookup.findChildViewById(view, id) as LKSwitchBar? ?: return@bind
            id = R.id.vs
            val progressBar = ViewLookup.findChildViewById(view, id) as ProgressBar? ?: return@bind
            id = R.id.a5k
            val textA5k = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.a5l
            val textA5l = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.a83
            val textA83 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.a87
            val textA87 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.a8v
            val textA8v = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.a93
            val textA93 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.aae
            val levelWidget = ViewLookup.findChildViewById(view, id) as UserLevelWidget? ?: return@bind
            id = R.id.ab3
            val levelInfoView = ViewLookup.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.abq
            val viewPager = ViewLookup.findChildViewById(view, id) as ViewPager2? ?: return@bind
            bd = ViewPagerProfileBinding(
                view as FrameLayout, emptyBinding, imagePs, imagePt, layoutR8, layoutRp, layoutS7,
                switchBar, progressBar, textA5k, textA5l, textA83, textA87, textA8v, textA93,
                levelWidget, levelInfoView, viewPager
            )
            // The success path returns here, so the throw below is reached only after a failed
            // lookup.
            bottomPopupContainer.addView(bd.root)
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    fun getSelectNumber(): Int {
        // Expects one prefix character followed by digits, as in "x99", which gives 99.
        val string = bd.tvGiftCount.text
        return try {
            val count = string.subSequence(1, string.length).toString().toInt()
            count
        } catch (e: Exception) {
            0
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered while attached and unregistered on detach, so events reach onReceiveEvent
        // only while the popup is on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Gift page selection updates the notice only for the page on screen and only while the
     * backpack panel is hidden.
     */
    val groupListener = object : GiftGroupWidget.GiftSelectListener {
        @SuppressLint("SetTextI18n")
        override fun onGiftSelected(v: GiftGroupWidget, item: GiftItem?) {
            if (isPackageVisible()) return
            // Selections from pages that are not current are ignored.
            if (v != giftGroups[currentGroup]) return
            resetCountText()
            if (item != null) {
                val box = Box(bd.tvExpNotice)
                box.append(String.format(resString(context, R.string.mb), item.name))
                box.foregroundColor = expNoticeColor
                box.fontSize = 8
                box.fontSizeInDp = true
                // The coin value is cut to a whole number, so 9.9 shows as " 9 ", in its own color
                // between two spans in expNoticeColor.
                box.append(" ${item.coin.toInt()} ")
                box.foregroundColor = ColorCompat.getColor(context, R.color.rr)
                box.fontSize = 8
                box.fontSizeInDp = true
                box.append(resString(context, R.string.wp) + ".")
                box.foregroundColor = expNoticeColor
                box.fontSize = 8
                box.fontSizeInDp = true
                box.flush()
            } else {
                // With no gift selected the default experience notice is shown instead.
                showPriceNotice()
            }
        }
    }
    val packageListener = object : PackageGroupWidget.PackageGroupListener {
        override fun onIndicatorReset() {
            // A null widget counts as zero pages, so the empty view is shown.
            if ((packageWidget?.pageCount ?: 0) > 0) {
                bd.emptyPackage.emptyView.visibility = View.GONE
                packageWidget?.visibility = View.VISIBLE
            } else {
                bd.emptyPackage.emptyView.visibility = View.VISIBLE
                packageWidget?.visibility = View.GONE
            }
        }

        override fun onItemSelected(v: PackageGroupWidget, item: PackageItem?) {
            // Backpack selections update the notice only while the backpack panel is open.
            if (!isPackageVisible()) return
            resetCountText()
            if (item != null) {
                val box = Box(bd.tvExpNotice)
                box.append(String.format(resString(context, R.string.mb), item.gift?.name ?: ""))
                box.foregroundColor = expNoticeColor
                box.fontSize = 8
                box.fontSizeInDp = true
                // The backpack notice shows the gift's coin value times ten, cut to a whole
                // number; a coin value of 1.5 shows " 15 ", and a missing gift shows " 0 ".
                box.append(" ${((item.gift?.coin ?: 0f) * 10).toInt()} ")
                box.foregroundColor = ColorCompat.getColor(context, R.color.rr)
                box.fontSize = 8
                box.fontSizeInDp = true
                box.append(resString(context, R.string.wp) + ".")
                box.foregroundColor = expNoticeColor
                box.fontSize = 8
                box.fontSizeInDp = true
                box.flush()
            } else {
                showPriceNotice()
            }
        }

        override fun onPageChanged(oldPage: Int, newPage: Int) {
            // This is the point at which sending is enabled again after the backpack panel has
            // been opened or closed.
            packageMode = true
            val emptyPackage = bd.emptyPackage
            // Page numbers above 0 show the widget; 0 or less shows the empty view.
            if (newPage > 0) {
                emptyPackage.emptyView.visibility = View.GONE
                packageWidget?.visibility = View.VISIBLE
            } else {
                emptyPackage.emptyView.visibility = View.VISIBLE
                packageWidget?.visibility = View.GONE
            }
        }

    }

    /**
     * 发送礼物
     *
     * @param gift      选中的礼物
     * @param sendCount 数量
     * @param type      场景类型，2 为视频聊天
     */
    fun sendGift(gift: GiftItem, sendCount: Int, type: Int) {
        // Marks the popup as sent, which is the flag the dismiss handling checks before reloading
        // the gift wall.
        this.sent = true
        val prefix = AppConfigHolder.config?.appConfigBase?.imUidPrefix ?: ""
        // The conversation id is the configured IM prefix, a dash and the recipient's id.
        val talkId = "$prefix-$toUid"
        when (type) {
            // 视频聊天
            2 -> {
                val response = GiftSendInfo(
                    gift.giftId, gift.name, gift.coin, gift.cover, gift.contentUrl, sendCount
                )
                MessageActions.get()
                    .sendCustomizationExtendMessage(talkId, 6, response)
            }
            // 聊天消息
            else -> {
                MessageActions.get()
                // Any other scene sends a GiftMessage in a private conversation through
                // RongIMClient, with MessageSender as the send callback.
                val message = GiftMessage.obtain(gift, sendCount)
                val coreMessage = Message.obtain(talkId, Conversation.ConversationType.PRIVATE, message)
                RongIMClient.getInstance().sendMessage(coreMessage, null, null, MessageSender.instance)
            }
        }
        // The popup is closed only after the message has been handed off.
        if (autoDismiss) {
            dismiss()
        }
    }

    // 金币不足时提示并打开充值弹窗
    fun showRechargeDialog() {
        // The toast and a CoinRechargeXPop for this recipient with source "popup_gift" are shown
        // together.
        ToastUtils.instance.showDefault(R.string.n1)
        val config = PopupConfig()
        val popup: BasePopupView = CoinRechargeXPop(context, toUid, "popup_gift")
        popup.popupInfo = config
        popup.show()
    }

    fun reportUnavailable() {
        // Shows a toast and logs the VIP-required event with the recipient id and source.
        ToastUtils.instance.showDefault(R.string.pk)
        EventLogger.onVipRequired(
            mapOf(
                "from-uid" to toUid.toString(), "source" to "popup_gift"
            )
        )
    }

    /**
     * Runs on the main thread, so it may touch views directly; only UserInfoChangedEvent is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: AppEvent) {
        if (event is UserInfoChangedEvent) {
            handleLevelRefresh()
        }
    }

    fun handleLevelRefresh() {
        // Refreshes the level badge, the progress bar, the coin text and the needed experience
        // from UserManager.
        val levelInfo = UserManager.getInstance().levelProgress()
        val userInfo = UserManager.getInstance().userInfo
        bd.levelWidget.setLevel(userInfo.level)
        // From API 24 on the progress bar animates to its new value; older versions set it
        // directly.
        if (Build.VERSION.SDK_INT >= 24) {
            bd.levelProgressView.setProgress(levelInfo.progress, true)
        } else {
            bd.levelProgressView.progress = levelInfo.progress
        }

        // The coin view becomes INVISIBLE, keeping its space in the layout, only for a user who is
        // not VIP and has exactly 0.0 coins.
        bd.tvCoinNum.visibility = if (!userInfo.isVip && userInfo.coin == 0.0) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // Up to two decimals, rounded down: 12.349 shows as 12.34 and 5.0 as 5.
        val coinText = DecimalFormat("0.##").apply {
            roundingMode = RoundingMode.FLOOR
        }.format(userInfo.coin)
        bd.tvCoinNum.text = coinText
        bd.tvLevelExp.text = String.format(resString(context, R.string.id), levelInfo.needExp)
    }

    /** The backpack widget under the names its callers use (ActionRunnable kind 17, GiftSentCallback). */
    val packageGroupWidget: PackageGroupWidget?
        get() = packageWidget
    val packageGroup: PackageGroupWidget?
        get() = packageWidget

    /**
     * Run by UiTaskRunnable kind 12 once the popup's views are set up: the loading popup of the
     * screen that opened this popup (if it shows one) is closed.
     */
    fun dismissLoading() {
        (ChatApplication.getInstance().currentActivity as? BaseActivity)?.dismissLoading()
    }

    /**
     * Run by UiTaskRunnable kind 12 after the backpack widget exists: the cached backpack totals
     * are marked stale, so the backpack load that follows (ActionRunnable kind 17) asks the server.
     */
    fun refreshPackages() {
        PackageCache.companion.getInstance().invalidateTotals()
    }

    /** GiftSentCallback2 calls this once the server accepted a gift from a gift page. */
    fun onGiftSent(gift: GiftItem, sendCount: Int, type: Int) {
        sendGift(gift, sendCount, type)
    }

    /** Send answer 2002: the coins do not cover the gift (as the local check before sending). */
    fun handleCode2002() {
        showRechargeDialog()
    }

    /** Send answer 2003: the gift is for VIP users only (as the local check before sending). */
    fun handleCode2003() {
        reportUnavailable()
    }

    companion object {
        /**
         * Scene numbers mapped to names for the talk id; a scene not in this map is written as
         * "unknown".
         */
        val typeNames = mapOf(
            1 to "chat",
            2 to "facetime",
            3 to "domain-page",
        )

        /** typeNames under the name the Java callbacks read (GiftSentCallback2, GiftInputListener). */
        @JvmField
        val namesById: Map<Int, String> = typeNames
    }

}

/**
 * Holder for one pager page; the page is a GiftGroupWidget created and cached in
 * onCreateViewHolder.
 */
class PageViewHolder(view: View) : RecyclerView.ViewHolder(view)
