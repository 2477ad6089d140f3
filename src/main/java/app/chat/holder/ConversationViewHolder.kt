package app.chat.holder

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BillingCallback
import app.callbacks.MainThreads
import app.camera.control.ActionDispatcher
import app.util.DensityUtils
import app.util.ImageLoader
import app.util.TimeFormatter
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.social.kp.pro.R
import io.reactivex.disposables.Disposable as lllIlllllI1_2
import io.rong.imlib.model.Conversation
import app.chat.send.MessageActions
import app.user.SimpleUserCache
import app.user.UserManager

/**
 * One conversation row. bind() stores the conversation in item, which the click listener and
 * setStatusIcon read back.
 */
class ConversationViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
    var titleView: TextView? = null
    var lastMessageView: TextView? = null
    var timeView: TextView? = null
    var unreadView: TextView? = null
    var avatarView: ShapedImageView? = null
    var iconView: ImageView? = null
    var contentView: View? = null
    // The row's inner layout (a6a), which the chat list adapter looks up and sets.
    var rootView: View? = null
    var item: Any? = null
    var subscription: lllIlllllI1_2? = null

    /**
     * 绑定会话数据
     */
    fun bind(conversation: Conversation, partial: Boolean) {
        this.item = conversation

        var placeholder = R.drawable.bz
        val avatar: String
        val title: String

        // For NONE-type rows, the two reserved ids get their own placeholder and hide the status
        // icon. Any other id shows the icon and gets an empty title.
        if (conversation.conversationType == Conversation.ConversationType.NONE) {
            if (conversation.targetId == "system_group") {
                placeholder = R.drawable.nu
                title = conversation.conversationTitle
                iconView?.setVisibility(View.GONE)
                avatar = ""
            } else if (conversation.targetId == "about_me") {
                placeholder = R.drawable.nb
                title = conversation.conversationTitle
                iconView?.setVisibility(View.GONE)
                avatar = ""
            } else {
                avatar = conversation.portraitUrl
                iconView?.setVisibility(View.VISIBLE)
                title = ""
            }
        } else {
            avatar = conversation.portraitUrl
            title = conversation.conversationTitle
        }

        var unreadText: String
        // Zero gives an empty string, which hides the badge below, and counts above 99 are capped.
        // For example, 150 shows "99+" and 42 shows "42".
        if (conversation.unreadMessageCount == 0) {
            unreadText = ""
        } else if (conversation.unreadMessageCount > 99) {
            unreadText = "99+"
        } else {
            unreadText = conversation.unreadMessageCount.toString()
        }


        var last = ""
        var time = ""
        val lastMessage = conversation.latestMessage
        if (lastMessage == null) {
            time = ""
        } else {
            var timestamp = conversation.sentTime
            // A sentTime of 0 falls back to the latest message's destructTime.
            if (timestamp == 0L) {
                timestamp = lastMessage.destructTime
            }
            time = TimeFormatter.INSTANCE.formatRelativeTime(timestamp, 0)

            // The sender is compared with the IM uid, so own messages are previewed differently
            // from others.
            val self = conversation.senderUserId == UserManager.getInstance()
                .getImUid()

            last = MessageActions.format(
                lastMessage,
                self
            )
        }

        // A partial bind refreshes only the badge, preview and time. Avatar, title and user info
        // keep the values from an earlier full bind.
        if (!partial) {
            val avatarTarget = avatarView
            if (avatarTarget != null) {
                val avatarRequest = ImageLoader.buildDrawableRequest(
                    avatarTarget.context,
                    avatar
                )
                if (avatarRequest != null) {
                    avatarRequest
                        .placeholder(placeholder)
                        ?.into(avatarTarget)
                }
            }

            titleView?.setText(title)
        }

        if (unreadView != null) {
            unreadView!!.setText(unreadText)
            if (unreadText.isEmpty()) {
                unreadView!!.setVisibility(View.GONE)
            } else {
                unreadView!!.setVisibility(View.VISIBLE)
            }
        }

        lastMessageView?.setText(last)
        timeView?.setText(time)
        if (!partial) {
            loadUserInfo(conversation.targetId)
        }
    }

    /**
     * 按状态设置图标
     */
    fun setStatusIcon(uid: String, status: Int) {
        // 确保 item 是 Conversation，并且 uid 匹配
        if (this.item is Conversation && uid == (this.item as Conversation).targetId) {
            // Status 1 and 2 pick their own icons, and any other value keeps the default. The uid
            // check above drops updates for a conversation other than the one now bound.
            var resId = R.drawable.dq
            when (status) {
                1 -> resId = R.drawable.dr
                2 -> resId = R.drawable.es
                else -> {}
            }
            iconView?.setImageResource(resId)
        }
    }


    fun loadUserInfo(uid: String) {
        // The IM uid is mapped to the app user id before loading. The resulting subscription is
        // kept on the holder.
        val userId = UserManager.getInstance().imUidToUid(uid)
        val single = SimpleUserCache.Companion.get().load(userId)
        this.subscription = MainThreads.wrapOnMainThread(single)
            .subscribe(
                BillingCallback(
                    this,
                    uid,
                    2
                ), ActionDispatcher(this, 6)
            )
    }

    /**
     * item 间距 Decoration
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        val spacing = DensityUtils.dpToPx(8f)

        init {
            DensityUtils.dpToPx(16f)
        }

        val topOffset = DensityUtils.dpToPx(0f)

        init {
            DensityUtils.dpToPx(0f)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 左右各留一半间距
            outRect.left = spacing / 2
            // Each side gets half of spacing, so two horizontally adjacent items end up spacing
            // (8dp) apart.
            outRect.right = spacing / 2
            // 为每个 item 设置顶部间距
            outRect.top = topOffset
        }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
