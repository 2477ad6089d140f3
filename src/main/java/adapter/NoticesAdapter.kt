/*
 * Loads pages of system notices from the chat API into the shared list and turns each notice into
 * one of two row styles, chosen by noticeType. loadData pages backwards with lastNid as a cursor,
 * where lastNid is the smallest nid received so far. It stops asking for more once a page comes
 * back empty, until a reset. onCreateViewHolder builds either a text-bubble row (type 1) or a
 * comment widget row (any other type), and onBindViewHolder fills each row from dataList by holder
 * class.
 */
package adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.account.ApiBase
import app.adapter.BaseListAdapter
import app.account.ChatApi
import app.callbacks.MainThreads
import app.chat.animation.CommentNoticeClickListener
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.SystemNotice
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.widget.BaseBindWidget
import com.zp.hotchat.widget.UploadProgress
import com.zp.hotchat.widget.chat_item.CommentNoticeWidget
import androidx.core.content.ContextCompat as ContextColors
import app.country.ErrorMessages
import app.chat.holder.GroupViewHolder
import app.chat.holder.NoticeViewHolder
import app.chat.holder.TextCellHolder
import json.JsonParser
import text.SpanBuilder
import app.net.ApiResultSubscriber
import cache.CachePolicy
import app.util.ImageLoader
import app.util.TextFormatter
import app.util.TimeFormatter
import app.util.ToastHelper
import viewgroup.ViewGroupChildren

class NoticesAdapter : BaseListAdapter<SystemNotice>() {
    /**
     * Sent as the "type" form field and part of the cache key. A value of 1 selects the bubble
     * layout in onCreateViewHolder, and any other value selects the comment widget.
     */
    @JvmField var noticeType: Int = 1
    /**
     * Paging cursor: 0 means start from the newest notices, otherwise the lowest nid already
     * loaded.
     */
    var lastNid: Long = 0

    override fun loadData(sort: String, reset: Boolean, callback: ((Int) -> Unit)?) {
        // A reset restarts paging from the top and clears the end-of-list flag, so the request
        // below always runs.
        if (reset) {
            lastNid = 0
            isLoading = false
        }

        // isLoading is set true only when a page returns no items, so this blocks further
        // non-reset requests once the end has been reached.
        if (isLoading && !reset) {
            return
        }

        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val apiService = ChatApi.instance!!
        val call = MainThreads.wrapOnMainThread(
            apiService.service.getSystemNotices(
                ApiBase.buildEncryptedBody(
                    ApiBase.formParam("type", noticeType.toString()),
                    ApiBase.formParam("last_index", lastNid.toString()),
                    ApiBase.formParam("size", pageSize.toString())
                )
            )
                .subscribeOn(CachePolicy.IO)
        )
        // Each type and cursor pair gets its own cache entry, e.g. the first page of type 1 uses
        // "WF_system_notice_list_1_0".
        val cacheName = "WF_system_notice_list_${noticeType}_$lastNid"
        call.subscribe(object : ApiResultSubscriber<Array<SystemNotice>>(cacheName) {
            override fun handleData(data: Array<SystemNotice>?) {
                if (!data.isNullOrEmpty()) {
                    // The old size is taken before any clear so it can be passed as the start of
                    // the inserted range.
                    val size = dataList.size
                    if (reset) {
                        dataList.clear()
                    }
                    data.forEach {
                        dataList.add(it)
                        // Keeps the minimum nid seen. For example, a page with nids 50, 49 and 48
                        // leaves lastNid at 48, which the next call sends as last_index.
                        if (lastNid == 0L || lastNid > it.nid) {
                            lastNid = it.nid
                        }
                    }
                    notifyDataRange(size, data.size, reset)

                } else {
                    // An empty or null page marks the end of the list, which makes later non-reset
                    // calls return early.
                    isLoading = true
                }

                // The caller gets the number of notices received, which is 0 for an empty or null
                // page.
                callback?.invoke(data?.size ?: 0)
            }

            override fun logApiError(code: Int, msg: String, data: Array<SystemNotice>?) {
                super.logApiError(code, msg, data)
                // A message is only shown when one is found for this error code.
                val backendMsg = ErrorMessages.INSTANCE.getMessage(code, null)
                if (!backendMsg.isNullOrEmpty()) {
                    try {
                        // The single shared toast is reused by changing its text, so repeated
                        // errors replace the visible message instead of stacking new toasts.
                        val current = ToastHelper.toast
                        if (current == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), backendMsg, Toast.LENGTH_LONG)
                        } else {
                            current.setText(backendMsg)
                        }
                        ToastHelper.toast?.show()
                    } catch (e: Exception) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(backendMsg, 21, ChatApplication.Companion)
                    }
                }
                // -1 tells the caller the request failed, as distinct from 0 for an empty page.
                callback?.invoke(-1)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1 -> TextCellHolder.create(parent, isLoading)
            else -> {
                if (noticeType == 1) {
                    val metrics = ChatApplication.getInstance().resources.displayMetrics
                    val ctx = parent.context
                    val view = LayoutInflater.from(ctx).inflate(R.layout.dn, null, false)
                        .apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Top padding is 12dp rounded to the nearest pixel, e.g. density 2.0
                            // gives 24.5, which becomes 24 px.
                            setPaddingRelative(
                                paddingStart,
                                (ChatApplication.getInstance().resources.displayMetrics.density * 12f + 0.5f).toInt(),
                                paddingEnd, paddingBottom
                            )
                        }
                    // inject text view
                    (view as ViewGroup).run {
                        TextView(ctx).apply {
                            setTextColor(resources.getColor(R.color.uo))
                            setBackgroundResource(R.color.r2)
                            textSize = 15f
                            // The bubble is capped at 60% of the screen width, e.g. 648 px on a
                            // 1080 px wide display.
                            maxWidth = (metrics.widthPixels * 0.6).toInt()
                            val pad = (ChatApplication.getInstance().resources.displayMetrics.density * 16f + 0.5f).toInt()
                            setPadding(pad, pad, pad, pad)
                            // Given this id so that the holder below finds it as actionView.
                            id = R.id.tp
                        }.also {
                            val container: CardView? = findViewById(R.id.k8)
                            container?.run {
                                // Everything in the card except the upload progress view is
                                // removed, and the new text view is then placed first at index 0.
                                ViewGroupChildren.of(container).forEach {
                                    if (it !is UploadProgress) {
                                        container.removeView(it)
                                    }
                                }
                                container.addView(
                                    it, 0,
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                )
                            }
                        }
                    }
                    view.let { NoticeViewHolder(it) }
                        .apply {
                            avatar = root.findViewById(R.id.yp)
                            titleView = root.findViewById(R.id.a9w)
                            actionView = root.findViewById(R.id.tp)
                            progress = root.findViewById(R.id.aal)
                            icon = root.findViewById(R.id.ot)
                            // The icon is hidden, yet it still receives the click listener below.
                            icon?.visibility = View.GONE
                            arrayOf<View?>(avatar, actionView, icon).forEach {
                                it?.setOnClickListener(clickListener)
                            }
                        }
                } else {
                    val metrics = ChatApplication.getInstance().resources.displayMetrics
                    val ctx = parent.context
                    val item = CommentNoticeWidget(ctx)
                        .apply {
                            BaseBindWidget.bind(this)
                            // Existing layout params are kept when present, but they are forced to
                            // full width and wrapped height either way.
                            val params = (layoutParams ?: ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )).apply {
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            layoutParams = params
                        }
                    GroupViewHolder(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoticeViewHolder -> {
                val data = dataList[position]
                holder.notice = data
                holder.actionView?.apply {
                    if (this is TextView) {
                        // Format 0 is plain text, in which literal backslash-n sequences become
                        // real line breaks. Format 1 is a JSON array of span descriptions. Any
                        // other format leaves the text as it was.
                        if (data.format == 0) {
                            text = (data.content ?: "").replace("\\n", "\n", true)
                        } else if (data.format == 1) {
                            try {
                                val spans: Array<TextSpanInfo> = JsonParser().fromJson(
                                    data.content ?: "", Array<TextSpanInfo>::class.java
                                )
                                TextFormatter.applySpans(spans, this)
                            } catch (e: Exception) {
                                Log.e("zp_" + SystemNotice::class.java.simpleName, Log.getStackTraceString(e))
                            }
                        }
                    }
                    // This and the timestamp handling run inside actionView's apply block, so they
                    // are skipped when the holder has no action view.
                    holder.progress?.visibility = View.GONE

                    val timestamp = holder.notice?.createAt ?: 0L
                    if (timestamp > 0) {
                        holder.titleView?.run {
                            visibility = View.VISIBLE
                            // createAt is multiplied by 1000 before formatting, e.g. 1000 becomes
                            // 1,000,000. A missing or zero value hides the title instead.
                            text = TimeFormatter.INSTANCE.formatRelativeTime(timestamp * 1000, 0)
                        }
                    } else {
                        holder.titleView?.visibility = View.GONE
                    }
                }
            }

            is GroupViewHolder -> {
                val data = dataList[position]
                if (holder.rowGroup is CommentNoticeWidget) {
                    (holder.rowGroup as CommentNoticeWidget).run {
                        this.mData = data
                        // An empty string is passed when the user or avatar is missing, and the
                        // placeholder drawable is set on the request.
                        ImageLoader.buildDrawableRequest(context, data.simpleUser?.avatar ?: "")
                            ?.placeholder(R.drawable.c0)
                            ?.into(bd.avatar)
                        // When the notice has no user nickname, a fixed string resource is shown
                        // instead.
                        bd.nickname.text = data.simpleUser?.nickname ?: (context ?: ChatApplication.getInstance()).getString(R.string.a0m)
                        // The content line is built from a fixed prefix string followed by the
                        // notice body. Each append is followed by a 14dp text size and its own
                        // color, e.g. 42 px at density 3.0.
                        val spanBuilder = SpanBuilder(bd.content)
                        spanBuilder.append(ChatApplication.getInstance().getString(R.string.q8))
                        spanBuilder.setTextSize((ChatApplication.getInstance().resources.displayMetrics.density * 14f + 0.5f).toInt())
                        spanBuilder.color = ContextColors.getColor(context, R.color.uq)
                        spanBuilder.append(data.content ?: "")
                        spanBuilder.setTextSize((ChatApplication.getInstance().resources.displayMetrics.density * 14f + 0.5f).toInt())
                        spanBuilder.color = ContextColors.getColor(context, R.color.ur)
                        spanBuilder.build()
                        bd.sourceContent.text = data.sourceComment?.content
                        // Uses the same seconds-to-milliseconds conversion as the bubble rows, but
                        // without a zero check.
                        bd.time.text = TimeFormatter.INSTANCE.formatRelativeTime(data.createAt * 1000, 0)
                        // A new listener is made on each bind and attached to both the whole
                        // widget and its action view.
                        mOnClickListener = CommentNoticeClickListener(this)
                        arrayOf<View?>(
                            this, bd.actionView
                        ).forEach {
                            it?.setOnClickListener(mOnClickListener)
                        }
                    }
                }
            }
        }
    }
}
