/*
 * Drives a paged RecyclerView of IM conversations built on the Rong IM client. updateConversation
 * asks the client for one page, listCallback hands each page to an InsertConversationsTask on the
 * application's poster, and an empty page or an error sets the loading flag. That flag makes later
 * non-forced page requests return early and also drives the footer cell. Row updates arrive as map
 * payloads, which let partial binds change only the message, time, avatar/title or status of a
 * row. The swipe actions wrap IM calls in a Single and apply the row change on the main thread.
 */
package com.zp.hotchat.adapter

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.SimpleUserInfo

import io.rong.imlib.RongIMClient
import io.rong.imlib.DisplayMetricsHelper
import io.rong.imlib.model.Conversation
import io.reactivex.Single
import com.zp.hotchat.entity.BaseResult

import app.user.UserManager
import app.user.SimpleUserCache

import app.util.TextFormatter
import app.util.TimeFormatter
import app.util.ImageLoader

import app.callbacks.MainThreads
import app.callbacks.ActionRunnable2

import app.net.RequestFlagSubscriber

import text.MainHandler

import app.chat.holder.ConversationClickListener
import app.chat.holder.ConversationViewHolder
import app.chat.holder.TextCellHolder

import app.adapter.InsertConversationsTask
import app.adapter.ChatTaskRunnable

class MainPageBIChatListAdapter : BIChatListAdapter() {

    companion object {

        /**
         * Wraps the array in an InsertConversationsTask and posts it through the application's
         * poster, so the list is changed there and not on the IM callback thread; force is passed
         * to the task unchanged.
         */
        fun postConversations(activity: MainPageBIChatListAdapter, array: Array<Conversation>, force: Boolean = false) {
            ChatApplication.companion.post(InsertConversationsTask(activity, array, force))
        }
    }

    /**
     * dataList and items are the same ArrayList object as conversations, so a change made through
     * any one of them is seen through the other two.
     */
    @JvmField val conversations = ArrayList<Conversation>()
    @JvmField val dataList = conversations
    @JvmField val items = conversations

    @JvmField var pageTime = 0L

    /**
     * Two fixed entries of type NONE whose titles come from string resources; presetCount is set
     * from the size of this array, which is 2.
     */
    @JvmField val presetConversations = arrayOf(
        Conversation.obtain(Conversation.ConversationType.NONE, "system_group", TextFormatter.formatResWithIds(R.string.y9, null, R.string.c1)),
        Conversation.obtain(Conversation.ConversationType.NONE, "about_me", TextFormatter.getStringById(R.string.v0, null))
    )

    @JvmField var presetCount: Int

    init {
        pageSize = 10
        this.presetCount = presetConversations.size
    }

    /**
     * With nothing loaded yet there is no row to refresh, so the IM lookup is skipped. A found
     * conversation goes to the main thread as a ChatTaskRunnable, and a null result or an error
     * does nothing.
     */
    fun refreshConversation(imUid: String?, type: Conversation.ConversationType) {
        if (conversations.isEmpty()) {
            return
        }
        RongIMClient.getInstance().getConversation(type, imUid, object : RongIMClient.ResultCallback<Conversation?>() {

            override fun onSuccess(conversation: Conversation?) {
                conversation?.also {
                    MainHandler.post(ChatTaskRunnable(this@MainPageBIChatListAdapter, conversation, conversation, 0))
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {

            }
        })

    }

    fun loadUserInfo(imUid: String, type: Conversation.ConversationType) {
        val userManager = UserManager.instance
        val uid = userManager.imUidToUid(imUid)
        // A negative uid from the IM-uid mapping means no request is made.
        if (uid >= 0) {
            val request = SimpleUserCache.instance.loadByUid(imUid)
            val call = MainThreads.wrapOnMainThread(request)
            // The flag includes the uid, so each user gets its own flag name for this request.
            val flag = "WF_simple-user-info_" + uid
            call.subscribe(UserInfoUpdateCallback(type, imUid, this, flag))
        }
    }

    override fun getConversations(): ArrayList<Conversation> {
        return conversations
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun updateConversation(lastId: String?, force: Boolean, callback: ((Any?) -> Unit)?) {
        // Unless forced, a call made while isLoading is true returns without asking for a page.
        // listCallback sets that flag when a page is empty or fails, so only forced calls fetch
        // again after that.
        if (isLoading && !force) {
            return
        }
        if (force) {
            ChatApplication.companion.post(ActionRunnable2(this, callback, 6))
        }
        // Asks for pageSize (10) conversations from pageTime, limited to private, chatroom, group
        // and system types; the result goes to listCallback.
        RongIMClient.getInstance().getConversationListByPage(listCallback,
            pageTime, pageSize,
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.CHATROOM,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.SYSTEM)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type -1 is the footer cell: a frame holding a status text and an inflated layout,
        // wrapped in a TextCellHolder that starts from the current isLoading.
        if (viewType == -1) {
            val loadHolder = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            TextView(parent.context).apply {
                textSize = 12f
                setTextColor(parent.resources.getColor(R.color.ur))
                text = parent.resources.getString(R.string.pa)
                // The text height is 64 dp converted to pixels and rounded, for example with
                // density 2.75: 64 * 2.75 + 0.5 = 176.5, which becomes 176 px.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (64 * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density + 0.5f).toInt())
                gravity = Gravity.CENTER
                id = R.id.a7v
                loadHolder.addView(this)
            }
            LayoutInflater.from(parent.context).inflate(R.layout.hc, parent, false).apply {
                id = R.id.so
                loadHolder.addView(this)
            }
            return TextCellHolder(loadHolder, isLoading)
        } else {
            // Every other view type becomes a conversation row whose child views are looked up
            // once here and kept on the holder.
            val holder = LayoutInflater.from(parent.context).inflate(R.layout.dl, parent, false).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPaddingRelative(0, 0, 0, 0)
            }.let {
                ConversationViewHolder(it).apply {
                    avatarView = it.findViewById(R.id.yp)
                    titleView = it.findViewById(R.id.a71)
                    unreadView = it.findViewById(R.id.a7v)
                    lastMessageView = it.findViewById(R.id.a9h)
                    timeView = it.findViewById(R.id.a9w)
                    rootView = it.findViewById(R.id.a6a)
                    iconView = it.findViewById(R.id.pr)
                }
            }
            holder.itemView.setOnClickListener(ConversationClickListener(holder))
            return holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextCellHolder -> {
                // The footer's visibility follows isLoading; it fades when not loading and pulses
                // while loading.
                holder.updateVisibility(isLoading)
                if (!isLoading) {
                    holder.startFade()
                } else {
                    holder.startPulse()
                }
            }
            is ConversationViewHolder -> {
                holder.bind(conversations[position], false)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a Map. Each flag is checked on its
            // own, so one payload can apply several updates in the order below.
            val map = payloads[0]
            if (holder is ConversationViewHolder && map is Map<*, *>) {
                if (map["update_message_only"] == true) {
                    holder.bind(conversations[position], true)
                }
                // Only the time text is redrawn, from the sent time of the conversation the holder
                // already has.
                if (map["update_time"] == true) {
                    holder.item.let {
                        if (it is Conversation) {
                            holder.timeView?.text = TimeFormatter.INSTANCE.formatRelativeTime(it.sentTime, 0)
                        }
                    }
                }
                // The avatar and title are applied only when both are Strings. The title is also
                // stored on the Conversation object, so a later full bind of the same object shows
                // it again.
                if (map["upload_info"] == true) {
                    val avatar = map["avatar"]
                    val title = map["title"]
                    if (avatar is String && title is String) {
                        val imageView = holder.avatarView
                        if (imageView != null) {
                            ImageLoader
                                .buildDrawableRequest(imageView.context, avatar)
                                ?.placeholder(R.drawable.bz)
                                ?.error(R.drawable.bz)
                                ?.into(imageView)
                        }

                        holder.titleView?.text = title
                        if (holder.item is Conversation) {
                            (holder.item as Conversation).setConversationTitle(title)
                        }
                    }
                }
                // The same upload_info flag also handles status. With an Int status the icon is
                // set directly; with only imuid the holder loads the user info itself.
                if (map["upload_info"] == true) {
                    val status = map["status"]
                    val userId = map["imuid"]
                    if (userId is String && status is Int) {
                        holder.setStatusIcon(userId, status)
                    } else if (userId is String) {
                        holder.loadUserInfo(userId)
                    }
                }
            }
        }
    }

    /**
     * A null page posts nothing. A null or empty page sets loading to true, which ends paging for
     * non-forced calls.
     */
    val listCallback = object : RongIMClient.ResultCallback<List<Conversation>>() {

        override fun onSuccess(cs: List<Conversation>?) {
            if (cs != null) {
                postConversations(this@MainPageBIChatListAdapter, cs.toTypedArray())
            }
            // An empty or missing page means there is nothing more to load
            if (cs.isNullOrEmpty()) {
                setLoading(true)
            }
        }

        // An error also sets loading to true, so paging stops without a retry here.
        override fun onError(code: RongIMClient.ErrorCode?) {
            Log.e("zp_" + "chat_list", "get conversation list error...code(${code?.message ?: ""})")
            setLoading(true)
        }
    }

    class UserInfoUpdateCallback(
        private val type: Conversation.ConversationType,
        private val imUid: String,
        private val activity: MainPageBIChatListAdapter,
        flag: String
    ) : RequestFlagSubscriber<SimpleUserInfo>(flag, 3000) {

        override fun onSuccess(t: SimpleUserInfo) {
            super.onSuccess(t)
            val portrait = if (t.avatar.isNullOrEmpty()) "file://" else t.avatar
            val nickname = t.nicknameAge

            RongIMClient.getInstance()
                .updateConversationInfo(type, imUid, nickname, portrait,
                    ConversationResultCallback(activity, type, imUid, nickname, t))
        }
    }

    // The swipe-menu operations of the message list (MainImFragment) on the conversation at
    // index. Each runs on the IM client and answers like a request (code 200, no data) once the
    // client has done it; the row is updated and callback told (true/false) on the main thread.
    fun setPrivateConversationPinned(index: Int, pinned: Boolean, callback: ((Boolean) -> Unit)?): Single<BaseResult<FallbackResp>> =
        conversationTask(index, callback, { conversation, done ->
            RongIMClient.getInstance().setConversationToTop(conversation.conversationType, conversation.targetId, pinned, done)
        }) { conversation ->
            conversation.isTop = pinned
            notifyItemChanged(index)
        }

    fun setConversationAllRead(index: Int, callback: ((Boolean) -> Unit)?): Single<BaseResult<FallbackResp>> =
        conversationTask(index, callback, { conversation, done ->
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.conversationType, conversation.targetId, done)
        }) { conversation ->
            conversation.unreadMessageCount = 0
            notifyItemChanged(index)
        }

    fun removePrivateConversation(index: Int, callback: ((Boolean) -> Unit)?): Single<BaseResult<FallbackResp>> =
        conversationTask(index, callback, { conversation, done ->
            RongIMClient.getInstance().removeConversation(conversation.conversationType, conversation.targetId, done)
        }) { conversation ->
            val position = conversations.indexOf(conversation)
            if (position >= 0) {
                conversations.removeAt(position)
                notifyItemRemoved(position)
            }
        }

    /**
     * Runs the IM call only when the Single is subscribed. The index is read at that moment; an
     * out-of-range index gives an error and start is never called.
     */
    private fun conversationTask(
        index: Int,
        callback: ((Boolean) -> Unit)?,
        start: (Conversation, RongIMClient.ResultCallback<Boolean>) -> Unit,
        update: (Conversation) -> Unit
    ): Single<BaseResult<FallbackResp>> = Single.create { emitter ->
        val conversation = conversations.getOrNull(index)
        if (conversation == null) {
            emitter.onError(IndexOutOfBoundsException("no conversation at $index"))
            return@create
        }
        start(conversation, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(done: Boolean?) {
                // The row update runs only when done is true. The callback gets true or false on
                // the main thread, and a null done counts as false.
                MainHandler.post {
                    if (done == true) {
                        update(conversation)
                    }
                    callback?.invoke(done == true)
                }
                // This success is emitted on the IM callback's own thread, whatever done is, and
                // before the posted main-thread work has run.
                emitter.onSuccess(BaseResult(200, data = FallbackResp()))
            }

            // On an IM error the callback gets false, the row is left as it was, and the Single
            // fails with the error code's message.
            override fun onError(code: RongIMClient.ErrorCode?) {
                MainHandler.post { callback?.invoke(false) }
                emitter.onError(IllegalStateException("IM error " + (code?.message ?: "")))
            }
        })
    }
}
