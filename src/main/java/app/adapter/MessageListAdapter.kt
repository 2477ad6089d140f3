/*
 * Shows one private chat's history in a RecyclerView, loading pages of messages from RongIMClient
 * and choosing a cell layout for each message from who sent it and what it holds. loadData fills
 * dataList one page at a time and marks incoming messages read. Along the way it adds locally
 * built hint messages and queues the ids of unfinished calls. getItemViewType packs the sender
 * side and the content kind into one int, and onCreateViewHolder unpacks that int to build the
 * cell. While the adapter is attached to a RecyclerView, CallQuerier sends the queued call ids to
 * ChatApi every 2000 ms, and CallInfoCallback writes each returned call status back into the
 * matching message and redraws that row.
 */
package app.adapter

import android.os.Looper
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import viewgroup.ViewGroupChildren
import androidx.fragment.app.llIlllI11
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.account.ChatApi
import app.chat.holder.AvatarLoadCallback
import app.chat.holder.LongClickPopupListener
import app.chat.holder.MessageViewHolder
import app.chat.holder.TextCellHolder
import app.chat.send.MessageActions
import config.AppConfigHolder
import json.JsonParser
import app.net.ApiResultSubscriber
import scheduler.MainThreadScheduler
import app.session.RxExceptions
import app.callbacks.MainThreads
import app.user.DeepLinkRouter
import app.user.SimpleUserCache
import app.user.SvgaCache
import app.user.UserManager
import app.util.BaseTimer
import app.util.CryptoUtils
import app.util.DensityUtils
import app.util.TimeFormatter
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.entity.CallInfo
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.imextend.CallMessage
import com.zp.hotchat.imextend.CustomMessage
import com.zp.hotchat.imextend.GiftMessage
import com.zp.hotchat.imextend.VideoMessage
import com.zp.hotchat.widget.BaseBindWidget
import com.zp.hotchat.widget.UploadProgress
import com.zp.hotchat.widget.chat_item.ChatItemAudio
import com.zp.hotchat.widget.chat_item.ChatItemGift
import com.zp.hotchat.widget.chat_item.ChatItemImage
import com.zp.hotchat.widget.chat_item.ChatItemVideo
import io.rong.imlib.RongIMClient
import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.FileMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import java.util.Date

/**
 * Backed by dataList, which holds messages in the order the history pages return them. The
 * time-label check in onBindViewHolder treats a higher index as an older message.
 */
class MessageListAdapter(userInfo: SimpleUserInfo) : BaseListAdapter<Message>() {

    /**
     * The peer in this conversation. Its imUid decides the side of each message and is the target
     * of every history and read-status call.
     */
    @JvmField var userInfo: SimpleUserInfo
    /**
     * Paging cursor passed to getHistoryMessages. It holds the id of the last message of the
     * latest page, and a refresh resets it to -1.
     */
    var lastMessageId = -1
    /**
     * Set by createHintMessage once it has built the gift hint, so that hint is added at most once
     * per adapter.
     */
    var hintSent = false
    /**
     * Collects call ids from loaded call messages. It runs only between onAttachedToRecyclerView
     * and onDetachedFromRecyclerView.
     */
    var callQuerier: CallQuerier = CallQuerier()
    /**
     * Set when the first gift from the peer gets its notice line, so later gifts are added without
     * one.
     */
    var giftNoticeSent = false

    init {
        // Keeps a footer row after the messages. updateFooter refreshes it at position
        // dataList.size, and onCreateViewHolder builds it for view type -1.
        hasFooter = true

        // Also the threshold for the end of history: a page with fewer than 20 messages calls
        // setLoading(true).
        pageSize = 20

        this.userInfo = userInfo
    }


    /**
     * A nonzero value from the base class, such as -1 for the footer, is returned unchanged. Only
     * type 0 is turned into a side bit ORed with a content code.
     */
    override fun getItemViewType(position: Int): Int {
        var type = super.getItemViewType(position)
        if (type == 0) {
            val message = dataList[position]
            // the high bits mark the side of the message, the low bits its content type
            val sendLeft = message.senderUserId == (userInfo.imUid ?: "")
            // 0x200000 marks a message sent by the peer and 0x100000 marks any other sender.
            // onCreateViewHolder reads only the 0x100000 bit to choose the own-side layout and
            // colours.
            type = if (sendLeft) 0x200000 else 0x100000
            // Example: a peer's image gives 0x200000 or 0x2 = 0x200002. A file sent by the current
            // user gives 0x100010. Unknown content gives just the side bit, and onCreateViewHolder
            // renders that as a plain text cell.
            type = type or when (val content = message.content) {
                is HQVoiceMessage -> {
                    0x4
                }

                is ImageMessage -> {
                    0x2
                }

                is FileMessage -> {
                    0x10
                }

                is SightMessage, is VideoMessage -> {
                    0x8
                }

                is TextMessage -> {
                    0x1
                }

                is LocationMessage -> {
                    0x20
                }

                is CallMessage -> {
                    0x40
                }

                is GiftMessage -> {
                    0x80
                }

                is CustomMessage -> {
                    // A CustomMessage with mType 0 is the kind of hint line this adapter builds
                    // itself, and it gets 0x100, a cell with no content view. Any other mType
                    // falls back to a text cell.
                    if (content.mType == 0) {
                        0x100
                    } else {
                        0
                    }
                }

                else -> {
                    0
                }
            }
        }
        return type
    }


    /**
     * Returns a one-off hint message only in these cases: gifts are enabled in the config, and no
     * gift or real message from the other side appears in the first twelve entries of dataList. It
     * returns null otherwise, and also when the list is empty or the hint was already made.
     */
    fun createHintMessage(): Message? {
        if (hintSent || dataList.isEmpty()) {
            return null
        }

        val cfg = AppConfigHolder.config
        if (cfg == null || !cfg.hasGift) {
            return null
        }

        // Scans indices 0 through 11: the loop breaks after checking index 11 because i > 10, so
        // at most twelve messages are looked at.
        var needSend = false
        var i = 0
        val size = dataList.size
        while (i < size) {
            val message = dataList.getOrNull(i)
            if (message?.content is GiftMessage) {
                return null
            }

            // Only messages not sent by the current user can set needSend. A CustomMessage with
            // mType 0 (an earlier hint) does not count, and any other content does.
            if (message?.senderUserId != UserManager.getInstance().imUid) {
                val content = message?.content
                needSend = if (content is CustomMessage) {
                    content.mType != 0
                } else {
                    true
                }
            }
            // needSend is reassigned by each message from the other side, so the loop stops at the
            // first one that sets it true.
            if (needSend || i > 10) {
                break
            }

            i++
        }

        // Any real message from the other side in the scanned range suppresses the hint.
        if (needSend) {
            return null
        }

        // Set before the message is built, so a failure further down still leaves the hint marked
        // as sent.
        hintSent = true
        var jsonParser = JsonParser()
        // Two styled spans serialised as JSON: a grey lead text and a blue text whose link opens
        // the gift popup for the peer's uid with type 1.
        val lines = arrayOf<TextSpanInfo?>(

            TextSpanInfo(
                ChatApplication.instance!!.resources.getString(R.string.qc),
                10,
                "#AAACB5"
            ),

            TextSpanInfo(
                " ${ChatApplication.instance!!.resources.getString(R.string.eu)}",
                10,
                "#5BA5FD",
                "app://app.example/popup-gift?" + DeepLinkRouter.provider!!.get().buildQuery(
                    mapOf("uid" to "${userInfo.uid}", "type" to "1", "dark-mode" to "false")
                )
            )
        )
        val content = jsonParser.toJson(lines)
        // The target id is the current user's imUid and the sender is set to the peer.
        // getItemViewType therefore files the hint on the peer's side with code 0x100.
        val message = Message.obtain(
            UserManager.getInstance().imUid, Conversation.ConversationType.PRIVATE,
            CustomMessage.obtain(0, content)
        )
        message.senderUserId = userInfo.imUid
        return message
    }

    /**
     * The footer sits at index dataList.size, just after the last message, so this position
     * addresses it.
     */
    override fun updateFooter(hasData: Boolean) {
        super.updateFooter(hasData)
        notifyItemChanged(dataList.size)
    }

    // ChatActivity asks for the first page under this name.
    fun loadHistory(sort: String, isRefresh: Boolean, onResult: ((Int) -> Unit)?) = loadData(sort, isRefresh, onResult)

    /**
     * Fetches the next page of up to pageSize messages older than lastMessageId. It appends them
     * to dataList, or replaces dataList when isRefresh is true, and reports the raw count returned
     * to onResult, or -1 on error.
     */
    override fun loadData(sort: String, isRefresh: Boolean, onResult: ((Int) -> Unit)?) {

        // A refresh restarts paging from -1 and clears the end-of-history flag, so it always runs
        // even after the history was exhausted.
        if (isRefresh) {
            lastMessageId = -1
            setLoading(false)
        }
        // Once a short page has set the flag, further non-refresh calls do nothing until a refresh
        // clears it.
        if (isLoading && !isRefresh) {
            return
        }

        // Example: with pageSize 20, a full page of 20 leaves the flag clear and moves the cursor
        // to the 20th message's id. A page of 7 sets the flag.
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE,
            userInfo.imUid, lastMessageId, pageSize, object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(p0: List<Message>?) {

                    val array = p0
                    if (array != null) {
                        val msgArray = array.toTypedArray()

                        // Key under which SvgaCache entries from this page are registered. It is
                        // built from ChatActivity's router path and the peer's uid, so every
                        // message in one chat shares it.
                        val toastKey =
                            "${DeepLinkRouter.provider!!.get().pathFor(ChatActivity::class.java)}-${userInfo.uid}"
                        val oldSize = dataList.size
                        var size = msgArray.size
                        var maxSentTime = 0L

                        // Cleared only after the new page has arrived, so on a refresh the old
                        // rows stay visible until the replacement is ready.
                        if (isRefresh) {
                            dataList.clear()
                        }
                        msgArray.forEach { msg ->

                            if (!msg.receivedStatus.isRead) {
                                // Marks the message read on the local object, stamps the read time
                                // now, and tracks the newest sentTime among newly read messages
                                // for the conversation-wide sync below.
                                msg.receivedStatus.setRead()
                                msg.readTime = Date().time
                                if (maxSentTime < msg.sentTime) {
                                    maxSentTime = msg.sentTime
                                }

                                val content = msg.content
                                val jsonStr = if (content is TextMessage) {
                                    content.extra
                                } else {
                                    ""
                                }

                                // The extra of a text message is expected to be base64 JSON. A
                                // non-empty "extra_svga" string in it is registered with
                                // SvgaCache, and any decode or parse error is swallowed so the
                                // message is still added.
                                if (!jsonStr.isNullOrEmpty()) {

                                    try {
                                        val jsonJsonStr = CryptoUtils.base64DecodeToString(jsonStr)
                                        val json = JsonParser().fromJson(
                                            jsonJsonStr,
                                            MutableMap::class.java
                                        )

                                        val extraSvga = json["extra_svga"]
                                        if (extraSvga is String && extraSvga.isNotEmpty()) {

                                            SvgaCache.companion.getInstance().register(
                                                toastKey,
                                                extraSvga,
                                            )
                                        }
                                    } catch (ignore: Exception) {
                                    }

                                }

                                // Stores the changed read status with the IM client for this
                                // message id, and passes no callback.
                                RongIMClient.getInstance().setMessageReceivedStatus(
                                    msg.messageId,
                                    msg.receivedStatus,
                                    null
                                )
                            }

                            var firstGiftHintMessage: Message? = null
                            val msgContent = msg.content

                            // Only the first gift from the peer across all pages gets a notice,
                            // placed in dataList just before that gift. The size counter is raised
                            // so notifyDataRange covers the extra row.
                            if (!giftNoticeSent && msg.senderUserId == userInfo.imUid && msgContent is GiftMessage) {
                                giftNoticeSent = true

                                val jsonParser = JsonParser()
                                // The notice text differs depending on whether the current user is
                                // an anchor.
                                val titleKeyInt = if (UserManager.getInstance().userInfo.isAnchor) {
                                    R.string.nu
                                } else {
                                    R.string.nv
                                }
                                val lines = arrayOf<TextSpanInfo?>(

                                    TextSpanInfo(
                                        ChatApplication.instance!!.resources.getString(titleKeyInt),
                                        10,
                                        "#AAACB5",
                                    ),

                                    )
                                val content = jsonParser.toJson(lines)
                                firstGiftHintMessage = Message.obtain(
                                    UserManager.getInstance().imUid,
                                    Conversation.ConversationType.PRIVATE,
                                    CustomMessage.obtain(0, content)
                                )
                                // Built like the gift hint: the target is the current user and the
                                // sender is the peer, giving view type 0x200100.
                                firstGiftHintMessage.senderUserId = userInfo.imUid
                            }

                            if (firstGiftHintMessage != null) {
                                size++
                                dataList.add(firstGiftHintMessage)
                            }

                            dataList.add(msg)

                            // Call messages whose expansion status is not "3" are queued for
                            // CallQuerier. A call message with no expansion at all is not queued.
                            if (msg.content is CallMessage) {
                                val expansion = msg.expansion
                                if (expansion != null && expansion["status"] != "3") {
                                    callQuerier.callIds.add((msg.content as CallMessage).mCallId)
                                }

                            }

                            // The last message of the page becomes the cursor for the next call.
                            lastMessageId = msg.messageId
                        }

                        // Checked after each page, but hintSent limits it to one hint per adapter.
                        // The hint goes to index 0.
                        val hintMessage = createHintMessage()
                        if (hintMessage != null) {
                            size++
                            dataList.add(0, hintMessage)
                        }

                        // oldSize is the count from before any clear, and size counts the fetched
                        // messages plus the rows added here.
                        notifyDataRange(oldSize, size, isRefresh)

                        // Only pages that contained unread messages sync the read position up to
                        // the newest such sentTime and refresh ChatActivity if it is in front.
                        if (maxSentTime > 0L) {

                            RongIMClient.getInstance().syncConversationReadStatus(
                                Conversation.ConversationType.PRIVATE,
                                userInfo.imUid, maxSentTime, EmptyOperationCallback2()
                            )

                            val a =
                                ChatApplication.instance!!.currentActivity
                            if (a is ChatActivity) {
                                a.refreshUi()
                            }
                        }
                    }

                    // Runs even when the page was null. An empty or short page marks the end of
                    // history.
                    if ((array.isNullOrEmpty()) || (array.size < pageSize)) {
                        setLoading(true)
                    }

                    // The count excludes the hint rows added locally.
                    onResult?.invoke(array?.size ?: 0)
                }

                // On failure dataList, the cursor and the end flag are left as they were.
                override fun onError(p0: RongIMClient.ErrorCode?) {
                    onResult?.invoke(-1)
                }
            })

    }

    /**
     * Full bind. The footer shows its state from isLoading, fading when it is false and pulsing
     * when it is true. Message rows are bound and may then get a time label.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is TextCellHolder) {
            holder.updateVisibility(isLoading)
            if (!isLoading) {
                holder.startFade()
            } else {
                holder.startPulse()
            }
        } else if (holder is MessageViewHolder) {
            // Position maps straight into dataList. The footer is the only other row and is
            // handled above.
            val message = dataList[position]
            holder.bind(message, position)
            // The next index is compared with this message. When the gap is ten minutes or less
            // this method leaves the label as bind set it.
            val nextMessage = dataList.getOrNull(position + 1)
            // show the time when more than ten minutes lie between this message and the next one
            if (nextMessage != null && message.sentTime - nextMessage.sentTime > 600000L) {
                // Example: sentTime 1,000,000 against 300,000 gives 700,000 > 600,000, so the
                // label is shown. The label text uses holder.lastMessage, and if that has no
                // positive sentTime the label is hidden.
                val sentTime = holder.lastMessage?.sentTime ?: 0L
                val timeText = holder.titleText
                if (sentTime > 0L) {
                    if (timeText != null) {
                        timeText.visibility = View.VISIBLE
                        timeText.text = TimeFormatter.INSTANCE.formatRelativeTime(sentTime, 0)
                    }
                } else if (timeText != null) {
                    timeText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Type -1 builds the footer. Every other type is split into the 0x100000 side bit and a
     * content code, which pick the bubble layout, colours and content widget.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Footer: a centred 10sp text view 64dp tall, rounded to the nearest pixel, layered in a
        // FrameLayout with the hc layout.
        if (viewType == -1) {
            val frameLayout = FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                setTextColor(parent.resources.getColor(R.color.uq))
                text = parent.resources.getString(R.string.pa)
                // 64dp in pixels, rounded: at density 2.75 this is 176 + 0.5, giving 176.
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        (ChatApplication.instance!!.resources.displayMetrics.density * 64F + 0.5F).toInt()
                    )
                gravity = Gravity.CENTER
                id = R.id.a7v
            }.also {
                frameLayout.addView(it)
            }
            LayoutInflater.from(parent.context).inflate(R.layout.hc, parent, false)
                        .apply {
                            id = R.id.so
                        }
                        .also {
                            frameLayout.addView(it)
                        }

            // The holder receives isLoading at creation, and the full bind updates it afterwards.
            val viewHolder = TextCellHolder(frameLayout, isLoading)
            return viewHolder
        }

        val viewHolder: ViewHolder
        val resWidth = DensityUtils.screenWidth()
        val id =  userInfo.imUid?:""
        val context = parent.context

        // True for messages not sent by the peer. It selects the dm layout and the ro/up colours,
        // and places the call icon at the end of the text.
        val flag = (0x100000).and(viewType) != 0

        val rootId = if (flag) {
            R.layout.dm
        } else {
            R.layout.dn
        }

        val msgViewTypeMy = if (flag) {
            R.color.ro
        } else {
            R.color.r2
        }

        val textColor = if (flag) {
            R.color.up
        } else {
            R.color.uo
        }

        val inflater = LayoutInflater.from(context)

        // Inflated without a parent, so its layout params are set here explicitly.
        val itemView = (inflater.inflate(rootId, null, false) as ViewGroup).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // 12dp
            setPaddingRelative(paddingStart, DensityUtils.dp2px(12F), paddingEnd, paddingBottom)
        }

        // Clearing both side bits leaves the content code set by getItemViewType. For example,
        // 0x200002 and 0x100002 both give 0x2.
        val contentView: View? = when (viewType.and(0x300000.inv())) {
            0x80 -> {
                ChatItemGift(context, flag).apply {
                    com.zp.hotchat.widget.BaseBindWidget.bind(this)
                    setBackgroundResource(msgViewTypeMy)
                }
            }

            0x2 -> {
                ChatItemImage(context, resWidth)
            }

            0x4 -> {
                ChatItemAudio(context, resWidth, flag)
            }

            0x8 -> {
                ChatItemVideo(context, resWidth)
            }

            // Files and locations get an empty placeholder view.
            0x10 -> {
                Log.e("zp_"+"chat", "unsupported type file")
                View(context)
            }

            0x20 -> {
                Log.e("zp_"+"chat", "unsupported type location")
                View(context)
            }

            // Call cell: text with a 24dp icon. The icon sits at the end of the text on the own
            // side and at the start on the peer's side.
            0x40 -> {
                val drawableRes = if (flag) {
                    R.drawable.o2
                } else {
                    R.drawable.o1
                }
                TextView(context).apply {
                    setTextColor(resources.getColor(textColor))
                    setBackgroundResource(msgViewTypeMy)
                    gravity = Gravity.CENTER_VERTICAL
                    includeFontPadding = false
                    setTextSize(15F)
                    // At most 60% of the screen width, for example 648 px on a 1080 px screen.
                    maxWidth = (resWidth * 0.6).toInt()
                    setPaddingRelative(
                        DensityUtils.dp2px(16F),
                        DensityUtils.dp2px(12F),
                        DensityUtils.dp2px(16F),
                        DensityUtils.dp2px(12F)
                    )

                    val size = Size(DensityUtils.dp2px(24F), DensityUtils.dp2px(24F))
                    // The drawable obtained from llIlllI11.lllIlllll1 is given explicit 24dp
                    // bounds, which setCompoundDrawablesRelative needs in order to draw it at that
                    // size.
                    val drawable = llIlllI11.lllIlllll1(
                        this, drawableRes, "img"
                    ).apply {
                        setBounds(0, 0, size.width, size.height)
                    }
                    if (flag) {
                        setCompoundDrawablesRelative(null, null, drawable, null)
                    } else {
                        setCompoundDrawablesRelative(drawable, null, null, null)
                    }
                    // A 40dp gap between the icon and the call text.
                    compoundDrawablePadding = DensityUtils.dp2px(40F)
                }
            }

            // Hint lines have no content widget, and their bubble container is hidden below.
            0x100 -> {
                null
            }

            else -> {
                TextView(context).apply {
                    setTextColor(context.resources.getColor(textColor))
                    setBackgroundResource(msgViewTypeMy)
                    setTextSize(15F)
                    maxWidth = (resWidth * 0.6).toInt()
                    setPaddingRelative(
                        DensityUtils.dp2px(16F),
                        DensityUtils.dp2px(12F),
                        DensityUtils.dp2px(16F),
                        DensityUtils.dp2px(12F)
                    )
                    // Only the plain text cell gets the long-press popup.
                    setOnLongClickListener(LongClickPopupListener(itemView, context, this))
                }
            }
        }
        // Every content widget gets the same id, so the holder setup below can find it by id
        // whatever its type.
        contentView?.id = R.id.tp
        // The bubble container in the inflated layout. If the layout has none, the content view is
        // never attached.
        val container = itemView.findViewById<CardView?>(R.id.k8)
        if (contentView != null) {
            if (container != null) {
                // Removes every child except the upload progress overlay. The content is then
                // inserted at index 0, so the overlay stays above it in drawing order.
                ViewGroupChildren.of(container)
                    .iterator()
                    .forEach { child ->
                        if (child !is UploadProgress) {
                            container.removeView(child)
                        }
                    }
                container.addView(
                    contentView,
                    0,
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                )
            }
        } else {
            // With no content view the empty bubble is hidden, leaving the row to the views it
            // keeps, such as the span text.
            if (container != null) {
                container.visibility = View.GONE
            }
        }
        val holder = MessageViewHolder(itemView)
        viewHolder = holder
        // The avatar is fixed when the holder is created: the current user for own-side types, the
        // peer otherwise. A holder is reused only for the same view type, so the side never
        // changes on rebind.
        val userId = if (flag) {
            UserManager.getInstance().imUid
        } else {
            id
        }

        // Collects the sub-views by id from the inflated row, including the content view inserted
        // above.
        with(holder) {
            avatarView = rootView.findViewById(R.id.yp)
            titleText = rootView.findViewById(R.id.a9w)
            spanText = rootView.findViewById(R.id.a9j)
            this.contentView = rootView.findViewById(R.id.tp)
            uploadProgress = rootView.findViewById(R.id.aal)
            failIcon = rootView.findViewById(R.id.ot)
            countText = rootView.findViewById(R.id.a8p)
            // The fail icon starts hidden, and bind decides whether to show it.
            failIcon?.visibility = View.GONE

            // Avatar, content and fail icon share the holder's clickListener. Any of them missing
            // from a layout is skipped.
            arrayOf(
                avatarView, this.contentView, failIcon
            ).forEach {
                it?.setOnClickListener(clickListener)
            }
        }

        // The user lookup is delivered on the main thread so AvatarLoadCallback can update the
        // view.
        holder.avatarView?.apply {
            MainThreads.wrapOnMainThread(SimpleUserCache.holder.get().loadByUid(userId))
                .subscribe(AvatarLoadCallback(this))
        }
        return viewHolder
    }

    /**
     * Partial bind. Only the first payload is read, and only when it is a map. update_status
     * 104–106 refresh the send state, 103 updates upload progress, and any other value rebinds the
     * whole row.
     */
    override fun onBindViewHolder(
        holder: ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder is MessageViewHolder) {
                val payload = payloads[0]
                if (payload is Map<*, *>) {
                    val message = dataList[position]
                    // A missing status defaults to 0, which falls through to a full rebind.
                    val operation = payload["update_status"] ?: 0
                    if (operation == 104 || operation == 105 || operation == 106) {

                        holder.refreshSendStatus(message)

                    } else if (operation == 103) {

                        // A progress that is not an Int becomes 0.
                        val progress = when (val i = payload["update_progress"]) {
                            is Int -> i
                            else -> {
                                0
                            }
                        }.toInt()


                        // The first time the overlay is shown it is sized to the content view's
                        // current width and height, so it covers the bubble. Later updates only
                        // set the progress.
                        holder.uploadProgress?.apply {
                            if (visibility != View.VISIBLE) {
                                layoutParams.width = holder.contentView?.width ?: 0
                                layoutParams.height = holder.contentView?.height ?: 0
                                requestLayout()
                                visibility = View.VISIBLE
                            }
                            setProgress(progress)
                        }
                    } else {
                        // Also reached by a map payload with an unknown status.
                        holder.bind(message, position)
                    }

                }
            }
        }
    }

    /**
     * Call status polling runs only while a RecyclerView holds this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        callQuerier.start()
    }

    /**
     * Stops the timer so no more queries are sent once the list is detached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        callQuerier.stop()
    }

    /**
     * Every 2000 ms it sends the queued call ids, as one JSON array, to ChatApi.queryCallInfo, and
     * delivers the result on the main looper to CallInfoCallback.
     */
    inner class CallQuerier : BaseTimer(
        2000L,
        ChatApplication.instance!!.handler.looper,
        Looper.getMainLooper()
    ) {

        /**
         * Filled by loadData and drained on each tick. An id is queried once and is only queued
         * again if its message is loaded again.
         */
        val callIds = arrayListOf<Long>()

        /**
         * Ticks with an empty queue do nothing.
         */
        override fun onTick(p0: Long, p1: Long) {

            if (callIds.isNotEmpty()) {
                val jsonParser = JsonParser()
                // Serialised before the list is cleared, so the request and the callback tag carry
                // this batch's ids.
                val params = jsonParser.toJson(callIds)
                callIds.removeAll { true }
                // Creates the shared ChatApi instance the first time it is needed.
                ChatApi.instance?:run { ChatApi.instance = ChatApi() }
                val request = ChatApi.instance!!.queryCallInfo(params)
                val scheduler = MainThreadScheduler.from(Looper.getMainLooper())
                // The tag includes the JSON of the ids, so each batch's subscriber has a distinct
                // name.
                val callback = CallInfoCallback(this@MessageListAdapter, "WF_query_call_info_$params")
                // A NullPointerException from subscribe is rethrown unchanged, and any other
                // throwable is wrapped by RxExceptions.wrap with the message "subscribeActual
                // failed".
                try {
                    request.observeOn(scheduler).subscribe(callback)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw RxExceptions.wrap(e, "subscribeActual failed", e)
                }
            }

        }
    }

    /**
     * Receives the call details for one batch and copies each result into every loaded call
     * message with the same call id.
     */
    class CallInfoCallback(
        private val adapter: MessageListAdapter,
        s: String
    ) : ApiResultSubscriber<Array<CallInfo>>(s) {
        /**
         * A null result changes nothing.
         */
        override fun handleData(r: Array<CallInfo>?) {
            if (r != null) {
                // Every returned call is matched against the whole of dataList, so 3 results
                // against 60 loaded messages means 180 checks.
                r.forEach { i ->
                    for (it in 0..<adapter.dataList.size) {
                        // Matching is by mCallId, so several messages with the same call id are
                        // all updated.
                        val message = adapter.dataList[it] as Message

                        val content = message.content
                        if (content is CallMessage && content.mCallId == i.callId) {
                            // Replaces the expansion with the queried status, duration and end
                            // type as strings. loadData later checks the "status" key to decide
                            // whether to queue the call again.
                            message.expansion = hashMapOf(
                                "status" to "${i.status}",
                                "duration" to "${i.duration}",
                                "end_type" to i.eType.toString(),
                            )
                            adapter.notifyItemChanged(it)
                            // Also records the new call status through MessageActions under the
                            // message's uId, or an empty string when the uId is null.
                            MessageActions.getInstance()
                                .updateCallStatus(
                                    message.uId ?: "",
                                    i.status,
                                    i.duration,
                                    i.eType,
                                    0L
                                )
                        }

                    }
                }
            }
        }
    }
}
