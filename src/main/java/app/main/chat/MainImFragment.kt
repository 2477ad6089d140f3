package app.main.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder as ViewBindings
import app.account.ChatApi as ChatApiImpl
import com.social.kp.pro.R
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.FollowListNewActivity
import com.zp.hotchat.activity.MainActivity
import com.zp.hotchat.activity.SystemNoticeActivity
import com.zp.hotchat.adapter.BIChatListAdapter
import com.zp.hotchat.adapter.MainPageBIChatListAdapter
import com.zp.hotchat.entity.SystemNoticeTopResp
import com.zp.hotchat.helper.ViewSizeAnimationHelper
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager
import app.ui.holder.RefreshListBinding
import app.chat.holder.ConversationViewHolder
import app.im.ImManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.util.concurrent.TimeUnit
import app.popup.DebouncedClickListener as OnSingleClickListener
import app.net.ApiResultSubscriber as BaseObserver
import schedulers.RxSchedulers.applySchedulers as ioThread
import app.util.DensityUtils.dp2px
import app.util.DensityUtils.adjustTitleBar as setupTitleBar

/**
 * IM列表Fragment
 */
class MainImFragment : LazyLoadFragment() {
    lateinit var binding: RefreshListBinding
    private var isAttached = false
    private var firstResume = true

    var dataLoaded = false

    @JvmField var adapter = MainPageBIChatListAdapter()

    private val menuCreator: SwipeMenuCreator =
        MainImPageItemMenu(this)

    private var menuClickListener: OnItemMenuClickListener =
        MainImItemClickListener(this)

    init {
        pageName = "client_tab_main_im"
    }

    fun loadSystemNotices() {
        if (ChatApiImpl.instance == null) {
            ChatApiImpl.instance = ChatApiImpl()
        }
        val api = ChatApiImpl.instance!!
        ioThread(
            api.service.getNotice()
        ).subscribe(object : BaseObserver<SystemNoticeTopResp?>("WF_top_system_notice") {
            override fun handleData(data: SystemNoticeTopResp?) {
                data?.systemNotice?.run {
                    val conversation = adapter.conversations.getOrNull(0)
                    conversation?.unreadMessageCount = unreadNum

                    var notice = systemNotice?.title?.takeIf { it.isNotEmpty() }
                        ?: systemNotice?.content
                        ?: (this@MainImFragment.context ?: ChatApplication.instance)
                            .resources.getString(R.string.zg)

                    // Only the first line is shown in the list
                    val indexOfN = notice.indexOf("\\n", 2)
                    if (indexOfN > 0) {
                        notice = notice.substring(0, indexOfN)
                    }

                    val textMessage = TextMessage.obtain(notice)
                    textMessage.setDestructTime(
                        (systemNotice?.createAt
                            ?: (System.currentTimeMillis() / 1000))
                                * 1000
                    )
                    conversation?.latestMessage = textMessage

                    adapter.notifyItemChanged(0)
                }

                data?.commentNotice?.run {
                    val conversation = adapter.conversations.getOrNull(1)
                    conversation?.unreadMessageCount = unreadNum

                    val last = systemNotice?.content.takeIf { !it.isNullOrEmpty() }
                        ?.let {
                            "${systemNotice?.simpleUser?.nickname ?: ""}: ${systemNotice?.content}"
                        }
                        ?: (this@MainImFragment.context ?: ChatApplication.instance)
                            .resources.getString(R.string.zg)

                    val textMessage = TextMessage.obtain(last)
                    textMessage.setDestructTime(
                        (systemNotice?.createAt
                            ?: (System.currentTimeMillis() / 1000))
                                * 1000
                    )
                    conversation?.latestMessage = textMessage

                    adapter.notifyItemChanged(1)
                }

                notifyUnreadCount()
            }
        })
    }

    fun updateDisconnectBar(show: Boolean) {
        if (show) {
            ViewSizeAnimationHelper.Companion.animateProperty(
                binding.flDisconnect,
                "height",
                (ChatApplication.instance.resources.displayMetrics.density * 40F + 0.5F).toInt(),
                1000L
            )
            binding.tvDisconnect.text = String.format(
                "%s (%s)",
                (activity ?: ChatApplication.instance)
                    .resources
                    .getString(R.string.xz),
                ChatApplication.instance.getString(R.string.o7),
            )
        } else {
            ViewSizeAnimationHelper.Companion.animateProperty(
                binding.flDisconnect,
                "height",
                (ChatApplication.instance.resources.displayMetrics.density * 0F + 0.5F).toInt(),
                1000L
            )
            binding.tvDisconnect.setText(R.string.xz)
        }
    }

    private fun getUnreadCount(includePinned: Boolean): Int {
        var count = 0
        with(adapter) {
            for (index in conversations.indices) {
                if (!includePinned && !(index >= presetCount)) {
                    continue
                }

                count += conversations.getOrNull(index)?.unreadMessageCount ?: 0
            }
        }
        return count
    }

    override fun onLazyLoad() {
        loadConversations(true)
    }

    override fun initViews() {
        with(binding.llTitle) {
            setupTitleBar(this)
        }
        val recyclerView = binding.rvList
        recyclerView.layoutManager = WrapContentLinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.addItemDecoration(ConversationViewHolder.SpacingItemDecoration())
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        recyclerView.setHasFixedSize(true)
        recyclerView.setSwipeMenuCreator(menuCreator)
        recyclerView.setOnItemMenuClickListener(menuClickListener)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(
            ScrollRefreshListener(recyclerView, this)
        )

        val actionTextView = binding.tvAction
        val followSize = Size(dp2px(16F), dp2px(16F))
        val drawableFollow = ContextCompat.getDrawable(actionTextView.context, R.drawable.nm)!!
        drawableFollow.setBounds(
            0,
            0,
            followSize.width,
            followSize.height
        )
        actionTextView.setCompoundDrawablesRelative(drawableFollow, null, null, null)
        updateDisconnectBar(!ImManager.getInstance().isConnected())

        val followListClickListener = FollowListClickListener()
        val views: Array<View> = arrayOf(
            binding.ivAction,
        )
        for (view in views) {
            view.setOnClickListener(followListClickListener)
        }
    }

    override fun createRootView(container: ViewGroup?): ViewGroup {
        val root = inflater.inflate(R.layout.d4, container, false)
        var missingId = R.id.k9
        val flDisconnect = ViewBindings.findChildViewById<FrameLayout>(root, R.id.k9)
        if (flDisconnect != null) {
            missingId = R.id.sg
            val llTitle = ViewBindings.findChildViewById<LinearLayout>(root, R.id.sg)
            if (llTitle != null) {
                missingId = R.id.xj
                val rvList = ViewBindings.findChildViewById<SwipeRecyclerView>(root, R.id.xj)
                if (rvList != null) {
                    missingId = R.id.a56
                    val tvAction = ViewBindings.findChildViewById<TextView>(root, R.id.a56)
                    if (tvAction != null) {
                        missingId = R.id.a9y
                        val tvDisconnect = ViewBindings.findChildViewById<TextView>(root, R.id.a9y)
                        if (tvDisconnect != null) {
                            missingId = R.id.aav
                            val ivAction = ViewBindings.findChildViewById<View>(root, R.id.aav)
                            if (ivAction != null) {
                                val rootView = root as LinearLayout
                                binding = RefreshListBinding(
                                    rootView,
                                    flDisconnect,
                                    llTitle,
                                    rvList,
                                    tvAction,
                                    tvDisconnect,
                                    ivAction
                                )
                                return rootView
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
        // Ticks every second; every 30 ticks the list is redrawn, stops once detached
        Observable
            .interval(
                1_000,
                TimeUnit.MILLISECONDS
            )
            .subscribeOn(AndroidSchedulers.from(Looper.myLooper() ?: Looper.getMainLooper()))
            .observeOn(AndroidSchedulers.from(Looper.myLooper() ?: Looper.getMainLooper()))
            .takeUntil {
                if (it % 30L == 0L) {
                    with(binding.rvList) {
                        if (adapter is MainPageBIChatListAdapter) {
                            with(adapter as MainPageBIChatListAdapter) {
                                ChatApplication.runOnMainThread(
                                    Runnable {
                                        notifyDataSetChanged()
                                    }
                                )
                            }
                        }
                    }
                }

                !isAttached
            }
            .subscribe()
    }

    fun notifyUnreadCount() {
        getUnreadCount(true).also {
            with(activity) {
                if (this is MainActivity) {
                    updateBadge(
                        it
                    )
                }
            }
        }
    }

    fun loadConversations(isUserAction: Boolean): Boolean {
        if (!isUserAction && dataLoaded) {
            return true
        }

        if (isAdded) {
            dataLoaded = true

            with(binding.rvList) {
                if (getOriginAdapter() is BIChatListAdapter) {
                    val adapter = getOriginAdapter() as BIChatListAdapter

                    adapter.updateConversation(
                        Conversation.ConversationType.PRIVATE.value.toString(),
                        true
                    ) {
                        binding.rvList.post {
                            notifyUnreadCount()
                        }
                    }
                }
            }

            return true
        }

        return false
    }

    fun refreshConversation(targetId: String) {
        with(binding.rvList) {
            if (getOriginAdapter() == this@MainImFragment.adapter)
                this@MainImFragment.adapter.refreshConversation(targetId, Conversation.ConversationType.PRIVATE)
            postDelayed({ notifyUnreadCount() }, 300L)
        }
    }

    fun onMessageReceived(message: Message) {

        with(binding.rvList) {
            val originAdapter = getOriginAdapter()
            if (originAdapter is MainPageBIChatListAdapter) {
                originAdapter.refreshConversation(
                    message.targetId,
                    message.conversationType
                )
            }
        }

        binding.rvList.postDelayed({ notifyUnreadCount() }, 300L)
    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (firstResume) {
            firstResume = false
            loadSystemNotices()
        }
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    private inner class MainImPageItemMenu(private val owner: MainImFragment) :
        SwipeMenuCreator {
        override fun onCreateMenu(
            swipeLeftMenu: SwipeMenu,
            swipeRightMenu: SwipeMenu,
            position: Int
        ) {
            val conversation = owner.adapter.conversations.getOrNull(position) ?: return
            val width = resources.getDimensionPixelSize(R.dimen.dimen_72)
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            if (conversation.conversationType == Conversation.ConversationType.PRIVATE) {
                val topItem = SwipeMenuItem(requireContext())
                    .apply {
                        when {
                            conversation.isTop -> {
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.color.os,
                                    requireActivity().theme
                                )
                                text = getString(R.string.xe)
                                setTextColor(Color.BLACK)
                            }

                            else -> {
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.color.t,
                                    requireActivity().theme
                                )
                                text = getString(R.string.xf)
                                setTextColor(Color.BLACK)
                            }
                        }
                    }
                    .setWidth(width)
                    .setHeight(height)

                // Add to right
                swipeRightMenu.addMenuItem(topItem)
                val readItem = SwipeMenuItem(requireContext())
                    .apply {
                        when {
                            conversation.unreadMessageCount > 0 -> {
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.color.c1,
                                    requireActivity().theme
                                )
                                text = getString(R.string.xd)
                                setTextColor(Color.WHITE)
                            }

                            else -> {
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.color.bs,
                                    requireActivity().theme
                                )
                                text = getString(R.string.xc)
                                setTextColor(Color.WHITE)
                            }
                        }
                    }
                    .setWidth(width)
                    .setHeight(height)

                // Add to right
                swipeRightMenu.addMenuItem(readItem)
                val delItem = SwipeMenuItem(requireContext())
                    .apply {
                        background = ResourcesCompat.getDrawable(
                            resources,
                            R.color.hr,
                            requireActivity().theme
                        )
                        text = getString(R.string.xa)
                        setTextColor(Color.WHITE)
                    }
                    .setWidth(width)
                    .setHeight(height)

                // Add to right
                swipeRightMenu.addMenuItem(delItem)
            }
        }
    }

    private inner class MainImItemClickListener(private val owner: MainImFragment) :
        OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
            menuBridge.closeMenu()

            val index = adapterPosition
            val conversation = owner.adapter.conversations.getOrNull(index) ?: return

            when (index) {
                0,
                1 -> {
                    val newTargetId = conversation.targetId
                    val newNickname = when (newTargetId) {
                        UserConstant.REMOTE_ID_SYSTEM_NOTICE -> {
                            getString(R.string.y9, getString(R.string.c1))
                        }

                        UserConstant.REMOTE_ID_COMMENT_NOTICE -> {
                            getString(R.string.xo)
                        }

                        else -> {
                            throw NullPointerException()
                        }
                    }
                    val newAvatarUrl = when (newTargetId) {
                        UserConstant.REMOTE_ID_SYSTEM_NOTICE -> {
                            UserConstant.DEFAULT_AVATAR_SYSTEM_NOTICE
                        }

                        UserConstant.REMOTE_ID_COMMENT_NOTICE -> {
                            UserConstant.DEFAULT_AVATAR_COMMENT_NOTICE
                        }

                        else -> {
                            throw NullPointerException()
                        }
                    }
                    val chatPageName = when (newTargetId) {
                        UserConstant.REMOTE_ID_SYSTEM_NOTICE -> {
                            PageName.CHAT_ITEM_SYSTEM
                        }

                        UserConstant.REMOTE_ID_COMMENT_NOTICE -> {
                            PageName.CHAT_ITEM_COMMENT
                        }

                        else -> {
                            throw NullPointerException()
                        }
                    }

                    SystemNoticeActivity.startActivity(
                        requireActivity(),
                        newTargetId,
                        newNickname,
                        newAvatarUrl,
                        chatPageName,
                    )
                }

                else -> {
                    when (index) {
                        in 0..<owner.adapter.presetCount -> {
                            when (menuBridge.position) {
                                0 -> {
                                    // Pin/Unpin
                                    val currentPinned = when (menuBridge.position) {
                                        0 ->
                                            conversation.isTop
                                        1 ->
                                            conversation.isTop
                                        2 ->
                                            conversation.isTop
                                        else ->
                                            throw NullPointerException()
                                    } ?: false

                                    ioThread(
                                        owner.adapter.setPrivateConversationPinned(
                                            index,
                                            !currentPinned,
                                            null
                                        )
                                    ).subscribe(object : BaseObserver<com.zp.hotchat.adapter.FallbackResp>(PlayInfo.WF_not_defined) {
                                        override fun handleData(data: com.zp.hotchat.adapter.FallbackResp) {}
                                    })
                                }
                            }
                        }

                        else -> {
                            when (menuBridge.position) {
                                1 -> {
                                    // Set all read
                                    val currentUnreadNum =
                                        if (conversation.conversationType == Conversation.ConversationType.PRIVATE) {
                                            conversation.unreadMessageCount
                                        } else {
                                            0
                                        }

                                    if (currentUnreadNum > 0) {
                                        ioThread(
                                            owner.adapter.setConversationAllRead(index) { owner.notifyUnreadCount() }
                                        ).subscribe(object : BaseObserver<com.zp.hotchat.adapter.FallbackResp>(PlayInfo.WF_not_defined) {
                                            override fun handleData(data: com.zp.hotchat.adapter.FallbackResp) {}
                                        })
                                    }
                                }

                                0 -> {
                                    // Pin/Unpin
                                    val currentPinned = conversation.isTop

                                    ioThread(
                                        owner.adapter.setPrivateConversationPinned(
                                            index,
                                            !currentPinned,
                                            null
                                        )
                                    ).subscribe(object : BaseObserver<com.zp.hotchat.adapter.FallbackResp>(PlayInfo.WF_not_defined) {
                                        override fun handleData(data: com.zp.hotchat.adapter.FallbackResp) {}
                                    })
                                }

                                2 -> {
                                    // Delete
                                    ioThread(
                                        owner.adapter.removePrivateConversation(index) { owner.notifyUnreadCount() }
                                    ).subscribe(object : BaseObserver<com.zp.hotchat.adapter.FallbackResp>(PlayInfo.WF_not_defined) {
                                        override fun handleData(data: com.zp.hotchat.adapter.FallbackResp) {}
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private class ScrollRefreshListener(
        private val recyclerView: SwipeRecyclerView,
        private val owner: MainImFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (this.recyclerView.getOriginAdapter() == owner.adapter) {
                        owner.adapter.updateConversation("", false, null)
                    }
                }
            }
        }
    }

    private class FollowListClickListener : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            val context = ChatApplication.instance.currentActivity

            if (context != null) {
                Intent(context, FollowListNewActivity::class.java).also { intent ->
                    intent.putExtra("type", 3.toString())
                    context.startActivity(intent)
                    context.overridePendingTransition(R.anim.al, R.anim.m)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
