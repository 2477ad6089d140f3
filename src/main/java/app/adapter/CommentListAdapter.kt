/*
 * Feeds a RecyclerView with a moment's comments. Top-level comments, their replies, one "more
 * replies" placeholder row per commented parent, and a footer all sit in one flat dataList.
 * loadData turns a digits-only sort argument into a parent comment ID and fetches a reply page;
 * any other value fetches a top-level page. Both kinds of page pass through CommentLoadCallback,
 * which splices the results into dataList and moves that level's cursor: lastIndex for top-level
 * comments, and one replyMinIds entry per parent. The placeholder's replyNum counts the replies
 * loaded so far, and binding compares it with the parent's total. Clicks on a placeholder go back
 * into loadData through replyClickListener.
 */
package app.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.account.ApiBase
import app.account.ChatApi
import app.callbacks.MainThreads
import app.chat.UiTaskRunnable
import app.chat.holder.SimpleViewHolder
import app.chat.viewholder.CommentViewHolder
import app.chat.viewholder.RepliedUserViewHolder
import app.country.ErrorMessages
import app.net.ApiResultSubscriber
import app.session.ColorBlender
import cache.CachePolicy
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.CommentInfo
import com.zp.hotchat.widget.FooterView
import text.MainHandler
import text.SpanBuilder
import app.util.ImageLoader
import app.util.TimeFormatter
import app.util.ToastHelper

/**
 * momentId picks the moment whose comments are listed, and currentUid decides which rows show the
 * owner-only contentLayout.
 */
class CommentListAdapter(@JvmField var momentId:Long, @JvmField var currentUid:Long) : BaseListAdapter<CommentInfo>() {

    /**
     * Smallest top-level comment ID loaded so far, sent as last_index on the next non-reset
     * top-level request; 0 means nothing is loaded yet.
     */
    private var lastIndex:Long = 0
    // 楼中楼分页状态：key=父评论ID，value=当前已加载的最小 reply ID
    private val replyMinIds = LinkedHashMap<Long, Long>()

    /**
     * Clearing the loading flag here keeps the first top-level loadData call from returning early.
     */
    init {
        hasFooter = true
        setLoading(false)
    }

    /**
     * Only rows whose base type is 0 are classified here. The id -1 check runs first, so a
     * placeholder that also carries a parentId becomes type 3 and not a reply row (type 2).
     */
    override fun getItemViewType(position: Int): Int {
        var type =  super.getItemViewType(position)
        if(type ==0){
            val commentInfo = dataList[position]
            if (commentInfo.id == -1L){  // 加载更多
                type = 3
            }else if(commentInfo.parentId > 0){ // 楼中楼
                type = 2
            }else{ // 评论
                type = 1
            }
        }
        return type
    }

    /**
     * Handles both top-level pages (parentId 0) and reply pages (parentId > 0). With clearExisting
     * set, the whole list is emptied before inserting, and a top-level page also resets the paging cursors.
     */
    internal class CommentLoadCallback(private val clearExisting:Boolean, private val adapter: CommentListAdapter, private val parentId:Long, private val callback: ((Int) -> Unit)?, waitKey:String):
            ApiResultSubscriber<Array<CommentInfo>>(waitKey)
    {
        /**
         * Also runs for empty or null pages, and always finishes by reporting the received count
         * to the callback.
         */
        override fun handleData(commentInfos: Array<CommentInfo>?) {
            if(clearExisting && adapter.dataList.size>0){
                adapter.dataList.removeAll { true }
                adapter.notifyDataSetChanged()
            }
            if(clearExisting && parentId==0L){
                adapter.lastIndex = 0
                adapter.replyMinIds.clear()
            }
            // An empty top-level page sets the loading flag, so later non-reset top-level loadData
            // calls return at once. An empty reply page changes no state.
            if(null==commentInfos||commentInfos.isEmpty()){
                if(parentId==0L){
                    adapter.setLoading(true)
                }
            }else{
                // 以 ID > 0 标识真实评论（-1 为加载更多占位符）。
                // 找插入位置：楼中楼插入到父评论及其已加载回复之后，
                // 顶级评论追加到列表末尾。
                var insertPos = -1
                // For a reply page, the loop counts the parent plus its real replies (id > 0) and
                // stops at the first row after the parent that belongs to neither. The placeholder
                // (id -1, same parentId) is not counted and does not stop the scan. Example:
                // [P(10), R(5), R(4), placeholder, Q(20)] gives parentIdx 0 and count 3, so
                // inserting starts at 3, just before the placeholder.
                if (parentId != 0L) {
                    val total = adapter.dataList.size
                    var count = 0
                    var parentIdx = -1
                    for (j in 0 until total) {
                        val c = adapter.dataList[j]
                        if (c.id == parentId) {
                            count++
                            parentIdx = j
                        } else if (c.id > 0L && c.parentId == parentId) {
                            count++
                        }
                        // 到达不相关项说明父评论最后一条回复已扫描到
                        if (parentIdx >= 0 && c.parentId != parentId && c.id != parentId) {
                            break
                        }
                    }
                    if (parentIdx >= 0) insertPos = parentIdx + count
                }
                // Top-level pages, and reply pages whose parent is no longer in the list, are
                // appended at the end.
                if (insertPos < 0) {
                    insertPos = adapter.dataList.size
                }
                var index = insertPos
                var maxReplyId = 0L
                for (info in commentInfos) {
                    // The parentId is overwritten with the requested level, so the row type no
                    // longer depends on what the server sent.
                    info.parentId = parentId
                    adapter.dataList.add(index++, info)
                    // Despite its name, maxReplyId ends up holding the smallest ID in the page;
                    // the 0 start lets the first item seed it. For IDs 30, 25, 27 it ends at 25.
                    if (info.id < maxReplyId || maxReplyId == 0L) {
                        maxReplyId = info.id
                    }
                    // A top-level comment with replies gets a placeholder row right after it, so
                    // later reply pages have a slot to go before.
                    if (parentId == 0L && info.replyNum > 0) {
                        val subInfo = CommentInfo.getSubLoading(info.id, 0)
                        adapter.dataList.add(index++, subInfo)
                    }
                }
                // 更新分页游标：记录已加载的最小ID
                if (maxReplyId != 0L) {
                    if (parentId == 0L) {
                        // lastIndex only ever moves down, so a page with higher IDs never moves
                        // the cursor backwards.
                        if (adapter.lastIndex > maxReplyId || adapter.lastIndex == 0L) {
                            adapter.lastIndex = maxReplyId
                        }
                    } else {
                        // Long.MAX_VALUE as the default means the first reply page for a parent
                        // always stores its minimum.
                        val existingMin = adapter.replyMinIds[parentId] ?: Long.MAX_VALUE
                        if (existingMin > maxReplyId) {
                            adapter.replyMinIds[parentId] = maxReplyId
                        }
                    }
                }
                // 局部刷新：只更新插入的范围
                if (insertPos != index) {
                    adapter.notifyItemRangeInserted(insertPos, index - insertPos)
                }
                // After a reply page, the matching placeholder's replyNum grows by the number of
                // rows inserted, making it a running count of loaded replies. A UiTaskRunnable is
                // then posted for that position.
                if (parentId != 0L) {
                    val incCount = index - insertPos
                    for (k in 0 until adapter.dataList.size) {
                        val incomment = adapter.dataList[k]
                        if (incomment.id == -1L && parentId == incomment.parentId) {
                            incomment.replyNum += incCount
                            MainHandler.post(UiTaskRunnable(adapter, k, 2))
                        }
                    }
                }
            }
            // Receives the number of items in the response (0 for null), not the number of rows
            // added.
            callback?.invoke(commentInfos?.size?:0)
        }

        /**
         * A failed top-level load sets the loading flag just like an empty page does; reply
         * failures leave it untouched.
         */
        override fun logApiError(code: Int, msg: String, data: Array<CommentInfo>?) {
            super.logApiError(code, msg, data)
            if(parentId==0L){
                adapter.setLoading(true)
            }
            // No toast is shown when ErrorMessages has no text for the code or the text is empty.
            ErrorMessages.INSTANCE.getMessage(code, null)?.let { text->
                if(text.isNotEmpty()){
                    try {
                        // One Toast held in ToastHelper is reused, with only its text replaced. If
                        // creating or showing it throws, the text goes to the fallback call in the
                        // catch block.
                        if(null==ToastHelper.toast){
                            ToastHelper.toast = Toast.makeText(ChatApplication.instance!!,text,Toast.LENGTH_LONG)
                        }else{
                            ToastHelper.toast!!.setText(text)
                        }
                        ToastHelper.toast?.show()
                    }catch (ignored:Exception){
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(text, 21, ChatApplication.Companion)
                    }
                }
            }
        }
    }

    /**
     * sort serves as the level selector: "123" loads replies of comment 123, while "" or any
     * non-digit value loads top-level comments.
     */
    override fun loadData(sort:String,reset:Boolean, callback:((Int)->Unit)?){
        val parentId = if(sort.isNotEmpty() && TextUtils.isDigitsOnly(sort)){
            sort.toLong()
        }else{
            0L
        }
        // Only non-reset top-level loads are blocked by the loading flag; reply loads always go
        // through.
        if(parentId==0L &&!reset &&isLoading){
            return
        }
        val observable = if(parentId>0){
            // 楼中楼加载：使用该父评论的最小 reply ID 作为分页游标
            val replyLastIndex = replyMinIds[parentId] ?: 0L
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            ChatApi.instance!!.api.getCommentReplies(
                ApiBase.buildEncryptedBody(
                    ApiBase.formParam("comment_id",parentId.toString()),
                    ApiBase.formParam("last_index", replyLastIndex.toString()),
                    ApiBase.formParam("size",pageSize.toString())
                )
            )
        }else{
            // 顶级评论加载
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            ChatApi.instance!!.api.getMomentComments(
                ApiBase.buildEncryptedBody(
                    ApiBase.formParam("moment_id",momentId.toString()),
                    ApiBase.formParam("last_index", (if (reset) 0L else lastIndex).toString()),
                    ApiBase.formParam("size",pageSize.toString())
                )
            )
        }.cachePolicy(CachePolicy.DEFAULT)
        // This local shadows the momentId property and is passed only as the subscriber's wait
        // key.
        val momentId = "WF_dynamic_commnet_list_$momentId"
        MainThreads.wrapOnMainThread(observable)
            .subscribe(CommentLoadCallback(reset,this,parentId,callback,momentId))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type -1 is the footer row, wrapped in a FooterView inside a SimpleViewHolder.
        if(viewType==-1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cn, null)
            val footerView = FooterView(parent.context,(parent.context ?: ChatApplication.instance!!).resources.getString(R.string.wa),view)
            footerView.updateState(true, true)
            val repliedUserViewHolder = SimpleViewHolder(footerView)
            return repliedUserViewHolder
        }else if(viewType==3){
                val view = LayoutInflater.from(parent.context).inflate(R.layout.kc, parent, false)
                val holder = CommentViewHolder(view)
                // Converts 40 dp to pixels, rounding to nearest. At density 2.75, 40 × 2.75 + 0.5
                // = 110.5, which truncates to 110 px. Placeholder rows and reply rows get the same
                // start indent.
                val marginPx = (40 * ChatApplication.instance!!.resources.displayMetrics.density + 0.5f).toInt()
                view.setPaddingRelative(marginPx, view.paddingTop, view.paddingEnd, view.paddingBottom)
                // The placeholder's repliedUserHolder is set to replyClickListener, which sends
                // placeholder actions back into loadData.
                holder.repliedUserHolder = replyClickListener
                holder.contentText = view.findViewById(R.id.a73)
            holder.collapsedGroup = view.findViewById(R.id.rw)
            holder.expandedGroup = view.findViewById(R.id.w9)
            holder.arrowIcon = view.findViewById(R.id.md)
            holder.avatarImage = view.findViewById(R.id.nj)
            holder.replyContainer = view.findViewById(R.id.ab0)
            holder.setExpanded(false)
            holder.collapsedGroup?.setOnClickListener(
                com.luck.picture.lib.adapter.DialogClickListener(holder,1)
            )
            return holder
        }else{
            // Type 2 (reply) and type 1 (top-level) share one layout and holder class; only
            // replies get the start padding.
            val view = if(viewType==2){
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.k9, parent, false)
                val marginPx = (40 * ChatApplication.instance!!.resources.displayMetrics.density + 0.5f).toInt()
                convertView.setPaddingRelative(marginPx, convertView.paddingTop, convertView.paddingEnd, convertView.paddingBottom)
                RepliedUserViewHolder(convertView)
            }else{
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.k9, parent, false)
                RepliedUserViewHolder(convertView)
            }
            view.bindViews()
            return view
        }
    }

    private val replyClickListener = object : CommentViewHolder.CommentFilter {
        // Requests the next reply page for the given comment, using its ID as the sort string
        // without a reset. It returns true for any input, null included.
        override fun filter(commentInfo: CommentInfo?): Boolean {
            if (null != commentInfo) {
                loadData(commentInfo.id.toString(), false, null)
            }
            return true
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is RepliedUserViewHolder){
            val commentInfo = dataList.getOrNull(position)?:return
            // sizeMode 0 marks a top-level comment and 1 marks a reply; userContainer visibility
            // below depends on it.
            holder.sizeMode = if (commentInfo.parentId == 0L) 0 else 1

            val image = holder.avatarImage
            image?.let {
                ImageLoader.load(it.context, commentInfo.avatar?:"")
                    ?.placeholder(R.drawable.c0)
                    ?.error(R.drawable.c0)
                    ?.thumbnail(0.3f)
                    ?.into(it)
            }

            val textView = holder.timeText
            textView?.text =  commentInfo.nickname
            val replyContent = holder.replyText
            replyContent?.let {
                // Without an @-target the content is shown plainly. Otherwise an "@nickname: "
                // prefix is built in one colour, followed by the content in another, both at a
                // size derived from 14 dp.
                if ((commentInfo.atUser?.nickname ?: "").isEmpty()) {
                    it.text = commentInfo.content
                } else {
                    val span = SpanBuilder(it)
                    span.append("@${commentInfo.atUser?.nickname ?: ""}: ")
                    span.color = ColorBlender.getColor(it.context,R.color.ur)
                    span.setTextSize((14 * ChatApplication.instance!!.resources.displayMetrics.density + 0.5f).toInt())
                    span.append(commentInfo.content ?: "")
                    span.color = ColorBlender.getColor(it.context,R.color.uo)
                    span.setTextSize((14 * ChatApplication.instance!!.resources.displayMetrics.density + 0.5f).toInt())
                    span.build()
                }
            }
            holder.nameText?.setOnClickListener(com.luck.picture.lib.adapter.ClickDispatcher(commentInfo,5))
            holder.genderAge?.setGenderAndBirthTime(commentInfo.sex,commentInfo.getBirthdayTs())
            holder.levelWidget?.setLevel(commentInfo.level)
            // replyTimestamp is multiplied by 1000 before formatting, so it is treated as seconds;
            // 0 leaves the text empty.
            holder.amountText?.text = if(commentInfo.replyTimestamp!=0L)TimeFormatter.INSTANCE.formatRelativeTime(commentInfo.replyTimestamp*1000,0) else ""
            // The owner-only layout shows only on rows written by currentUid.
            holder.contentLayout?.visibility = if(commentInfo.uid==currentUid) View.VISIBLE else View.GONE
            // 用户容器只对顶级评论显示
            holder.userContainer?.visibility = if (holder.sizeMode != 1) View.VISIBLE else View.GONE
        }else if(holder is CommentViewHolder){
            val commentInfo = dataList.getOrNull(position)?:return
            // For a placeholder row, the parent is the first row whose id equals the placeholder's
            // parentId.
            val parent = dataList.firstOrNull{it.id == commentInfo.parentId}
            val expanded = commentInfo.isThumbUp == 1
            // 已加载的回复数是否已达到父评论的回复总数
            val fullyLoaded = commentInfo.replyNum >= (parent?.replyNum ?: 0)

            holder.comment = parent
            holder.contentText?.let {
                val resources = it.resources
                // With no parent row, the reply and avatar views are hidden and the collapsed
                // group is centred.
                if (parent == null) {
                    it.text = resources.getString(R.string.wa)
                    holder.replyContainer?.visibility = View.GONE
                    holder.avatarImage?.visibility = View.GONE
                    val collapsedGroup = holder.collapsedGroup
                    if (collapsedGroup != null) {
                        val collapsedParams = collapsedGroup.layoutParams as FrameLayout.LayoutParams
                        collapsedParams.gravity = Gravity.CENTER_HORIZONTAL
                        collapsedGroup.layoutParams = collapsedParams
                    }
                } else {
                    // When the parent reports zero replies, the formatted string uses
                    // holder.comment's replyNum, which is the same parent. Otherwise the text
                    // depends on whether all replies are loaded.
                    it.text = if (parent.replyNum == 0) {
                        String.format(resources.getString(R.string.`in`), holder.comment!!.replyNum.toString())
                    } else {
                        // 未加载完则显示加载更多，否则显示折叠
                        if (!fullyLoaded) resources.getString(R.string.yy) else resources.getString(R.string.wa)
                    }
                    holder.avatarImage?.visibility = if (!fullyLoaded) View.VISIBLE else View.GONE
                    holder.replyContainer?.visibility = View.VISIBLE
                    val collapsedGroup = holder.collapsedGroup
                    if (collapsedGroup != null) {
                        val collapsedParams = collapsedGroup.layoutParams as FrameLayout.LayoutParams
                        collapsedParams.gravity = Gravity.START
                        collapsedGroup.layoutParams = collapsedParams
                    }
                }
            }
            // holder.selected carries the fully-loaded state, and setExpanded uses the
            // placeholder's isThumbUp flag.
            holder.selected = fullyLoaded
            holder.setExpanded(expanded)
        } else if (holder is SimpleViewHolder) {
            (holder.contentView as? FooterView)?.updateState(isLoading, dataList.isNotEmpty())
        }
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    override fun updateFooter(user:Boolean) {
        super.updateFooter(user)
    }
}
