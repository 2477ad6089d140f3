/*
 * Shows a single moment. It reads the "did" extra, requests the moment detail on WorkSchedulers.IO
 * and fills the author, text, location, media, like and comment rows of the inflated binding from
 * results delivered through a main-looper scheduler. A moment with forVip 1 is shown blurred, and
 * tapping its media only logs an event, unless the viewer is VIP or is the author. One debounced
 * click listener routes the send, emoji, avatar, name, follow, report, like and back controls;
 * sending posts either a top-level comment or a reply, depending on the comment id held by the
 * input box. Comment counts arrive later as events matched by moment id, and onDestroy disposes
 * the user-state subscription. initBinding must run before handleIntent, because handleIntent
 * reads the lateinit binding.
 */
package com.zp.hotchat.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.social.kp.pro.R
import com.vanniktech.emoji.EmojiPopup
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.entity.AttachmentItem
import com.zp.hotchat.entity.DynamicItem
import com.zp.hotchat.entity.RepliedUser
import com.zp.hotchat.widget.dynamic.AudioItemBtn
import com.zp.hotchat.widget.dynamic.ChoseImageWidget
import com.zp.hotchat.widget.dynamic.ImageItemBtn
import com.zp.hotchat.widget.dynamic.VideoItemBtn
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager

import app.user.UserManager as BillingEnvironment
import app.user.SimpleUserCache
import app.adapter.CommentListAdapter
import app.account.ApiBase as ApiRequest
import app.account.ChatApi
import app.chat.CommentSubmitCallback as ApiRequestSubscriber
import base.BaseActivity
import app.chat.viewholder.RepliedUserViewHolder
import app.chat.popup.FollowController
import app.chat.popup.ReportPopup
import app.chat.popup.ThumbUpController
import app.ui.holder.DynamicPostBinding
import app.country.ErrorMessages
import app.chat.event.LongIntEvent203 as CommentCountEvent
import app.chat.event.Event
import io.reactivex.disposables.Disposable as TaskHandle
import app.popup.DebouncedClickListener
import app.callbacks.MainThreads
import app.net.ApiResultSubscriber
import observer.ObserveOnSource
import io.reactivex.SingleObserver
import com.lxj.xpopup.core.PopupConfig
import app.session.EventLogger
import app.callbacks.MultiActionCallback as UserStateConsumer
import app.callbacks.PageActionHandler as UserStateErrorConsumer
import app.util.ChatHelper
import app.session.RxExceptions
import app.dispatch.CallbackRunnable
import app.util.DensityUtils as DimenUtils
import app.util.ImageLoader
import app.util.TextFormatter as TextResolver
import app.util.TimeFormatter
import app.util.ToastHelper
import views.ViewFinder
import cache.CachePolicy as WorkSchedulers

/**
 * Implements RepliedUserListener, so tapping a replied user in the comment list turns the input
 * box into a mention of that user (see onClick).
 */
class DynamicDetailActivity : BaseActivity(), RepliedUserViewHolder.RepliedUserListener {
    /**
     * Null until the detail request succeeds. Every handler that needs it reads it through a null
     * check, so such taps do nothing before loading.
     */
    @JvmField var dynamicItem: DynamicItem? = null
    private lateinit var binding: DynamicPostBinding
    private lateinit var choseImageWidget: ChoseImageWidget
    private lateinit var imageItemAction: ImageItemBtn.ItemActionListener
    /**
     * Nine reusable image buttons, built once in handleIntent. A moment with more than nine images
     * shows only the first nine, because getOrNull returns null for index 9 and up.
     */
    private lateinit var imageItemBtnList: Array<ImageItemBtn>
    private lateinit var videoItemAction: VideoItemBtn.ActionListener
    private lateinit var videoItemView: VideoItemBtn
    private lateinit var voiceItemView: AudioItemBtn
    private lateinit var adapter: CommentListAdapter
    /**
     * Character limit for the comment input. The same value is also inserted into the message
     * shown by the length filter in handleIntent.
     */
    private val maxLength = 200

    /**
     * False only while a forVip 1 moment is viewed by someone who is neither VIP nor its author.
     * It drives blurring (needVague) and blocks the image and video viewers.
     */
    private var canViewFullMedia = false
    private lateinit var clickListener: DebouncedClickListener
    /**
     * Subscription to the author's cached user state, set in handleData and kept so onDestroy can
     * dispose it.
     */
    private var userStateHandle: TaskHandle? = null
    private lateinit var emojiPopup: EmojiPopup

    init {
        ValueAnimator.ofFloat(0.0f, 1.0f)
    }

    override fun initBinding() {
        // Inflated without a parent. The root must be a LinearLayout, or the cast below throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.ao, null, false)
        // Every child is required; the first missing one is reported by its resource name
        fun <T : View> find(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The arguments are positional, so their order must match DynamicPostBinding's
        // constructor; adding or removing a view means editing both together.
        binding = DynamicPostBinding(
            view as LinearLayout,
            find(R.id.t),
            find(R.id.fl),
            find(R.id.j3),
            find(R.id.k3),
            find(R.id.kg),
            find(R.id.l6),
            find(R.id.nl),
            find(R.id.iv_emoji_show),
            find(R.id.pl),
            find(R.id.po),
            find(R.id.pr),
            find(R.id.q2),
            find(R.id.ru),
            find(R.id.ry),
            find(R.id.vf),
            find(R.id.xg),
            find(R.id.yp),
            find(R.id.a4k),
            find(R.id.a4l),
            find(R.id.a5o),
            find(R.id.a5r),
            find(R.id.a6s),
            find(R.id.a6y),
            find(R.id.a7h),
            find(R.id.a9t),
            find(R.id.a9u),
            find(R.id.a_v)
        )
        setContentView(binding.root)
    }

    /**
     * Builds every helper view, validates the moment id, starts the detail request and wires the
     * input, list and click handlers. An invalid "did" extra finishes the activity after the
     * helper views are built but before any request or listener is set up.
     */
    override fun handleIntent(intent: Intent) {
        adapter = CommentListAdapter(0L, 0L)
        emojiPopup = EmojiPopup.Builder(binding.root).build(binding.inputEdit)
        // One debounced listener serves the eight controls registered at the end of this method;
        // the when compares v against each binding view.
        clickListener = object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                when (v) {
                    binding.sendButton -> {
                        val activity = this@DynamicDetailActivity
                        dynamicItem?.let { item ->
                            val did = item.did
                            // A nonzero mCommentId makes the send a reply through postComment with
                            // atUid. A value of 0 posts a top-level comment carrying moment_id and
                            // content.
                            val commentId = binding.inputEdit.mCommentId
                            val atUid = binding.inputEdit.mAtUid
                            val sendText = binding.inputEdit.realText
                            val request = if (commentId == 0L) {
                                // ChatApi is created on first use and then shared through
                                // ChatApi.instance; the same check appears before every request in
                                // this file.
                                if (ChatApi.instance == null) {
                                    ChatApi.instance = ChatApi()
                                }
                                val api = ChatApi.instance!!
                                api.service.postMomentComment(
                                    ApiRequest.buildBody(
                                        ApiRequest.param("moment_id", did.toString()),
                                        ApiRequest.param("content", sendText)
                                    )
                                ).subscribeOn(WorkSchedulers.IO)
                            } else {
                                if (ChatApi.instance == null) {
                                    ChatApi.instance = ChatApi()
                                }
                                val api = ChatApi.instance!!
                                api.postComment(commentId, sendText, atUid)
                            }
                            // Results are delivered through a scheduler on the main looper, so the
                            // callback can touch views.
                            val mainScheduler = MainThreads.from(Looper.getMainLooper())
                            // The last argument is a tag built from the moment id; for example,
                            // did 42 gives "WF_dynamic_commnet_42".
                            val callback =
                                ApiRequestSubscriber(
                                    activity,
                                    commentId,
                                    did,
                                    "WF_dynamic_commnet_" + did
                                )
                            // A NullPointerException from subscribe is rethrown unchanged. Any
                            // other Throwable is wrapped by RxExceptions.wrap with the message
                            // "subscribeActual failed".
                            try {
                                request.subscribe(ObserveOnSource.CallbackObserver(callback as SingleObserver<Any?>, mainScheduler))
                            } catch (e: NullPointerException) {
                                throw e
                            } catch (e: Throwable) {
                                throw RxExceptions.wrap(e, "subscribeActual failed", e)
                            }
                        }
                    }

                    binding.emojiButton -> {
                        emojiPopup.lllIlllll1I()
                    }

                    // Opens the author's profile with the uid passed as a string and a fixed
                    // source tag. Nothing happens while the moment or its userInfo is null.
                    binding.avatarView -> {
                        dynamicItem?.let { item ->
                            val userItem = item.userInfo
                            if (userItem != null) {
                                val domainIntent = Intent(this@DynamicDetailActivity, UserDomainActivity::class.java)
                                domainIntent.putExtra("uid", userItem.uid.toString())
                                domainIntent.putExtra("source", "client_moment_detail")
                                startActivity(domainIntent)
                                overridePendingTransition(R.anim.al, R.anim.m)
                            }
                        }
                    }

                    binding.nameText -> {
                        dynamicItem?.let { item ->
                            val userItem = item.userInfo
                            // A null imUid, background or video is replaced with an empty string
                            // before the call.
                            if (userItem != null) ChatHelper.INSTANCE.startVideoCall(
                                this@DynamicDetailActivity,
                                userItem.uid,
                                userItem.imUid ?: "",
                                1,
                                userItem.background ?: "",
                                userItem.video ?: "",
                                0L,
                                "client_moment_detail"
                            )
                        }
                    }

                    binding.followButton -> {
                        dynamicItem?.let { item ->
                            val userItem = item.userInfo
                            // A new FollowController is built on each tap around the current
                            // userInfo and the follow button.
                            if (userItem != null) FollowController(binding.followButton, userItem).toggleFollow(binding.followButton.context, null)
                        }
                    }

                    binding.moreOption -> {
                        dynamicItem?.let { item ->
                            val userItem = item.userInfo
                            // Opens the report menu, anchored to the more-option view, for the
                            // author's uid.
                            if (userItem != null) ReportPopup(userItem.uid).showAttachMenu(this@DynamicDetailActivity, binding.moreOption)
                        }
                    }

                    // A new ThumbUpController is built on each tap from the current item. Nothing
                    // happens before the moment loads.
                    binding.likeButton -> {
                        dynamicItem?.let { item ->
                            ThumbUpController(binding.likeButton, item).toggleThumbUp(null)
                        }
                    }

                    binding.backButton -> {
                        onBackPressed()
                    }
                }
            }
        }
        // Default grid of 111dp squares in 3 columns; handleData resizes it according to the image
        // count.
        choseImageWidget = ChoseImageWidget(this, SizeF(DimenUtils.dp2pxF(111f), DimenUtils.dp2pxF(111f)), 3)
        videoItemView = VideoItemBtn(this)
        voiceItemView = AudioItemBtn(this, 0, 0, 0.0f, 14)

        // The same nine buttons are reused on every load; handleData clears the grid before
        // inserting them again.
        imageItemBtnList = Array(9) {
            ImageItemBtn(this, DimenUtils.dp2pxF(5f))
        }
        imageItemAction = object : ImageItemBtn.ItemActionListener {
            override fun onItemClick(view: ImageItemBtn, i: Int, path: String) {
                // For locked media the tap only logs an event through reportOpen, and the viewer
                // never opens.
                if (!canViewFullMedia) {
                    reportOpen(this@DynamicDetailActivity)
                    return
                }
                val info = dynamicItem?.userInfo
                if (info != null)
                    // Sets the author's title to the moment's creation date, then passes the same
                    // userInfo object to the viewer. createAt is scaled by 1000 (for example,
                    // 1,700,000,000 becomes 1,700,000,000,000), and 0 is used when the moment is
                    // null.
                    info.title = TimeFormatter.formatDate((dynamicItem?.createAt ?: 0L) * 1000, 0)
                choseImageWidget.showImageViewer(view, dynamicItem?.userInfo)
            }

            // Left empty, so image buttons on this screen do nothing on delete.
            override fun onDeleteClick(view: ImageItemBtn, i: Int, path: String) {
            }
        }
        for (itemBtn in imageItemBtnList) {
            itemBtn.mAction = imageItemAction
        }

        videoItemAction = object : VideoItemBtn.ActionListener {
            override fun onItemClick(view: VideoItemBtn, i: Int, path: String) {
                if (!canViewFullMedia) {
                    reportOpen(this@DynamicDetailActivity)
                    return
                }
                // A fresh PopupConfig is attached to the popup before the following call on it.
                val popupInfo = PopupConfig()
                // The attachment is rebuilt from the tapped button's own content and cover URLs,
                // with id -1L.
                val popup = VideoViewerXPop.create(
                    this@DynamicDetailActivity,
                    view.coverView,
                    AttachmentItem(
                        -1L,
                        view.contentUrl,
                        view.coverUrl
                    ),
                    dynamicItem?.userInfo
                )
                popup.lIllI1l = popupInfo
                popup.llIllll1II()
            }

            override fun onDelete(view: VideoItemBtn, i: Int, path: String) {
            }
        }
        videoItemView.mAction = videoItemAction

        // The id must be non-empty and contain only digits. Anything else shows the R.string.na
        // toast and finishes without sending a request.
        var dynamicId = intent.getStringExtra("did").orEmpty()
        if (dynamicId.isEmpty() || !TextUtils.isDigitsOnly(dynamicId)) {
            ToastHelper.INSTANCE.showDefault(R.string.na)
            finish()
            return
        }
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val api = ChatApi.instance!!
        val request = api.service.getMomentDetail(
            ApiRequest.buildBody(ApiRequest.param("moment_id", dynamicId.toLong().toString()))
        ).subscribeOn(WorkSchedulers.IO)
        val mainScheduler = MainThreads.from(Looper.getMainLooper())
        // The tag uses the parsed id, so "007" gives "WF_dynamicItem_7".
        val detailSubscriber = object : ApiResultSubscriber<DynamicItem>("WF_dynamicItem_" + dynamicId.toLong()) {
            override fun handleData(validBean: DynamicItem?) {
                // The response can arrive after the activity is destroyed; in that case the views
                // are left untouched.
                if (this@DynamicDetailActivity.isDestroyed) return
                validBean?.let { item ->
                    val activity = this@DynamicDetailActivity
                    dynamicItem = item
                    val isVip = item.forVip == 1
                    // Example: with forVip 1, a viewer who is not VIP, author uid 5 and viewer uid
                    // 9, the result is false. Any forVip other than 1 gives true.
                    canViewFullMedia = !isVip || BillingEnvironment.getInstance().userInfo.isVip || (item.userInfo?.uid == BillingEnvironment.getInstance().userInfo.uid)
                    binding.vipBadge.visibility = if (isVip) View.VISIBLE else View.GONE
                    // 头像、昵称、性别、年龄
                    item.userInfo?.let { user ->
                        userStateHandle = MainThreads.prepare(SimpleUserCache.Companion.getInstance().load(user.uid))
                            .subscribe(UserStateConsumer(user, activity, 2), UserStateErrorConsumer(user, activity, 1))
                        // A null avatar is passed as an empty string; bz serves as both the
                        // placeholder and the error image, and each step of the chain is skipped
                        // if load returns null.
                        ImageLoader.load(activity, user.avatar ?: "")
                            ?.placeholder(R.drawable.bz)
                            ?.error(R.drawable.bz)
                            ?.into(binding.avatarImage)
                        binding.nicknameText.setText(user.nickname)
                        binding.genderAge.setGenderAndBirthTime(user.sex, user.birthdayTs)
                    }
                    // time
                    binding.timeText.setText(TimeFormatter.formatDate(item.createAt * 1000, 0))
                    // content
                    if (item.content.isNullOrEmpty()) {
                        binding.contentText.visibility = View.GONE
                    } else {
                        binding.contentText.visibility = View.VISIBLE
                        binding.contentText.text = item.content
                    }
                    // Each branch empties mediaContainer before adding its view. The same reused
                    // views are re-added on every load, and a view that still has a parent cannot
                    // be added again.
                    val mediaType = item.mediaType
                    val attachments = item.attachments
                    if (attachments != null && attachments.isNotEmpty()) {
                        when (mediaType) {
                            3 -> {
                                attachments.firstOrNull()?.let { audio ->
                                    voiceItemView.needVague = !canViewFullMedia
                                    // The audio duration is converted to Int, and blurring follows
                                    // canViewFullMedia.
                                    voiceItemView.setRemoteMedia(1, audio.url.orEmpty(), audio.duration.toInt())
                                    choseImageWidget.visibility = View.GONE
                                    voiceItemView.visibility = View.VISIBLE
                                    videoItemView.visibility = View.GONE
                                    binding.mediaContainer.removeAllViews()
                                    binding.mediaContainer.addView(voiceItemView)
                                    binding.mediaContainer.visibility = View.VISIBLE
                                }
                            }

                            2 -> {
                                choseImageWidget.removeAllViews()
                                // Clears the widget's own child list along with its views, so the
                                // list stays in step before insertChild refills it.
                                choseImageWidget.mChildList.removeAll { true }
                                // Layout by count: 1 image gives a single 228dp column; 2 to 4
                                // images give two 111dp columns; 5 or more give three 111dp
                                // columns. Sizes are density times dp, so 4 images form a 2×2 grid
                                // of 111dp squares.
                                if (attachments.size == 1) {
                                    choseImageWidget.mItemSize = SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 228.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 228.0f)
                                    choseImageWidget.mColNumber = 1
                                } else {
                                    if (attachments.size <= 4) {
                                        choseImageWidget.mItemSize = SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f)
                                        choseImageWidget.mColNumber = 2
                                    } else {
                                        choseImageWidget.mItemSize = SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f)
                                        choseImageWidget.mColNumber = 3
                                    }
                                }
                                // With 12 attachments, indices 9 to 11 find no button and are
                                // skipped.
                                for (i in attachments.indices) {
                                    imageItemBtnList.getOrNull(i)?.let { imageItemBtn ->
                                        imageItemBtn.needVague = !canViewFullMedia
                                        imageItemBtn.loadImage(
                                            i,
                                            attachments[i].url.orEmpty()
                                        )
                                        choseImageWidget.insertChild(imageItemBtn, i)
                                    }
                                }
                                choseImageWidget.visibility = View.VISIBLE
                                voiceItemView.visibility = View.GONE
                                videoItemView.visibility = View.GONE
                                binding.mediaContainer.removeAllViews()
                                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                                binding.mediaContainer.addView(choseImageWidget, -1, -2)
                                binding.mediaContainer.visibility = View.VISIBLE
                            }

                            4 -> {
                                attachments.firstOrNull()?.let { video ->
                                    videoItemView.needVague = !canViewFullMedia
                                    videoItemView.setRemoteMedia(1, video.url.orEmpty(), video.cover.orEmpty())
                                    choseImageWidget.visibility = View.GONE
                                    voiceItemView.visibility = View.GONE
                                    videoItemView.visibility = View.VISIBLE
                                    binding.mediaContainer.removeAllViews()
                                    binding.mediaContainer.addView(videoItemView)
                                    binding.mediaContainer.visibility = View.VISIBLE
                                }
                            }

                            else -> {
                                // Any mediaType other than 2, 3 or 4 hides the container, even
                                // when attachments exist.
                                binding.mediaContainer.removeAllViews()
                                binding.mediaContainer.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.mediaContainer.removeAllViews()
                        binding.mediaContainer.visibility = View.GONE
                    }

                    // With a location, the time text is set again with a " · " prefix so it
                    // follows the location; without one, it gets the plain date.
                    if (item.location?.isNotEmpty() == true) {
                        binding.locationText.text = item.location
                        binding.locationRow.visibility = View.VISIBLE
                        binding.locationText.visibility = View.VISIBLE
                        binding.timeText.setText(" · " + TimeFormatter.formatDate(item.createAt * 1000, 0))
                    } else {
                        binding.locationRow.visibility = View.GONE
                        binding.locationText.visibility = View.GONE
                        binding.timeText.setText(TimeFormatter.formatDate(item.createAt * 1000, 0))
                    }

                    // Local helper that sizes the drawable to 32dp, rounded to the nearest pixel
                    // (density 2.75 gives 88.5, then 88). setCompoundDrawablesRelative draws using
                    // the bounds already set on the drawable, so the bounds must be set first.
                    fun updateLikeIcon(likedRes: Int) {
                        val iv = binding.likeButton
                        val size = Size(
                            (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32f + 0.5f).toInt(),
                            (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32f + 0.5f).toInt()
                        )
                        val drawable = androidx.fragment.app.llIlllI11.lllIlllll1(iv, likedRes, "img").apply {
                            setBounds(0, 0, size.width, size.height)
                        }
                        iv.setCompoundDrawablesRelative(drawable, null, null, null)
                        // Also shows the like count, formatted with TextResolver.formatCount.
                        iv.setText(TextResolver.formatCount(item.thumbUpNum))
                    }

                    updateLikeIcon(
                        if (item.isThumbUp == 1) {
                            R.drawable.`is`
                        } else {
                            R.drawable.it
                        }
                    )
                    binding.commentCount.setText(TextResolver.formatCount(item.commentNum))
                    // The follow button is hidden only when isFollow is 1; a null userInfo leaves
                    // it visible.
                    binding.followButton.visibility = if (item.userInfo?.isFollow == 1) View.GONE else View.VISIBLE
                    item.thumbUpUsers?.let { users ->
                        val likeAvatarView = binding.avatarList
                        val totalCount = item.thumbUpNum
                        // A null thumbUpUsers leaves the avatar row as it was, while an empty list
                        // hides it.
                        if (users.isNotEmpty()) {
                            val avatars = arrayOf(
                                likeAvatarView.avatar1,
                                likeAvatarView.avatar2,
                                likeAvatarView.avatar3,
                                likeAvatarView.avatar4,
                                likeAvatarView.avatar5,
                                likeAvatarView.avatar6
                            )
                            likeAvatarView.visibility = View.VISIBLE
                            // All six slots are hidden first, so slots not filled on this load
                            // stay hidden.
                            avatars.forEach { it?.visibility = View.GONE }
                            for (i in users.indices) {
                                // There are only six slots: at i = 6 the loop breaks, and a null
                                // slot is skipped with continue. For example, 8 users fill slots 1
                                // to 6.
                                val imageView = when (i) {
                                    0 -> likeAvatarView.avatar1
                                    1 -> likeAvatarView.avatar2
                                    2 -> likeAvatarView.avatar3
                                    3 -> likeAvatarView.avatar4
                                    4 -> likeAvatarView.avatar5
                                    5 -> likeAvatarView.avatar6
                                    else -> break
                                } ?: continue

                                users[i].avatar?.let { avatar ->
                                    val request = ImageLoader.load(likeAvatarView.context, avatar)
                                        ?.sizeMultiplier(0.2f)
                                        ?.error(R.drawable.bz)
                                        ?.placeholder(R.drawable.bz)
                                    ImageLoader.display(request, imageView)
                                }
                                imageView.visibility = View.VISIBLE
                            }

                            // Thousands/Millions
                            likeAvatarView.text?.let { countText ->
                                val format =
                                    likeAvatarView.resources
                                        .getString(R.string.ik)
                                // Uses the full like count, not users.size. For example, 999 gives
                                // "999", 1500 gives "1.50k" and 2,345,678 gives "2.35m"; format
                                // uses the default locale, so the decimal separator can vary.
                                val totalStr = when {
                                    totalCount < 1000 -> totalCount.toString()
                                    totalCount < 1_000_000 -> "%.2fk".format(totalCount / 1000f)
                                    else -> "%.2fm".format(totalCount / 1_000_000f)
                                }
                                // The text fills the R.string.ik pattern.
                                countText.text = String.format(format, totalStr)
                            }
                        } else {
                            likeAvatarView.visibility = View.GONE
                        }
                    }
                    // Posting to the recycler runs the runnable on the main thread after the
                    // current handling, once dynamicItem is already set.
                    binding.recycler.post(
                        CallbackRunnable(
                            activity,
                            item,
                            7,
                        )
                    )
                }
            }

            // Unless the activity is already destroyed, shows the message mapped from the code (if
            // it is non-empty) as a long toast, then finishes the screen.
            override fun logApiError(code: Int, msg: String, t: DynamicItem?) {
                super.logApiError(code, msg, t)
                if (this@DynamicDetailActivity.isDestroyed) return
                val message = ErrorMessages.messageFor(code, this@DynamicDetailActivity)
                if (!message.isNullOrEmpty()) {
                    try {
                        val toast = ToastHelper.toast
                        // One shared toast is created the first time and updated with setText
                        // after that.
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), message, Toast.LENGTH_LONG)
                        } else {
                            toast.setText(message)
                        }
                        ToastHelper.toast?.show()
                    } catch (e: Exception) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                    }
                }
                finish()
            }
        }
        // Same rethrow rule as for sending a comment.
        try {
            request.subscribe(ObserveOnSource.CallbackObserver(detailSubscriber, mainScheduler))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw RxExceptions.wrap(e, "subscribeActual failed", e)
        }
        // Input longer than maxLength is stopped by LengthLimitFilter, which is given a message
        // built from R.string.ib with the R.string.w_ label and the limit.
        binding.inputEdit.let { editText ->
            editText.setFilters(arrayOf<InputFilter>(TextResolver.LengthLimitFilter(maxLength, ChatApplication.getInstance().getString(R.string.ib).format(ChatApplication.getInstance().getString(R.string.w_), maxLength))))
        }
        binding.recycler.let { recyclerView ->
            recyclerView.setLayoutManager(WrapContentLinearLayoutManager(this))
            // With focus disabled, the list cannot take focus away from the input box.
            recyclerView.setFocusableInTouchMode(false)
            recyclerView.setFocusable(false)
            recyclerView.setHasFixedSize(false)
            recyclerView.setAdapter(adapter)
            // The listener reloads comments whenever scrolling stops (see ScrollListener).
            binding.recycler.addOnScrollListener(ScrollListener(recyclerView, this))
        }
        // Each view is null-checked, so a null entry gets no listener instead of crashing.
        listOf(
            binding.backButton,
            binding.sendButton,
            binding.emojiButton,
            binding.avatarView,
            binding.nameText,
            binding.likeButton,
            binding.moreOption,
            binding.followButton
        ).forEach {
            it?.setOnClickListener(clickListener)
        }
    }

    /**
     * Handles a CommentCountEvent only when its timestamp equals the loaded moment's did; events
     * that arrive before loading are ignored. A count of 0 shows only the label, while 12 shows
     * the label, a space and the formatted 12. The count is also written back to dynamicItem.
     */
    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        if (event is CommentCountEvent) {
            val item = dynamicItem
            if (item != null && event.timestamp == item.did) {
                binding.commentCount.text = TextResolver.formatCount(event.count)
                if (event.count > 0) {
                    binding.commentTitle.text = TextResolver.getStringById(R.string.w_, null) + " " + TextResolver.formatCount(event.count)
                } else {
                    binding.commentTitle.text = TextResolver.getStringById(R.string.w_, null)
                }
                dynamicItem?.commentNum = event.count
            }
        }
    }

    fun getChoseImageWidget(): ChoseImageWidget {
        return choseImageWidget
    }

    fun getVoiceItemView(): AudioItemBtn {
        return voiceItemView
    }

    // Shows the online state icon when the state belongs to the author of this moment
    fun updateOnlineState(uid: Long, state: Int) {
        if (dynamicItem?.userInfo?.uid == uid) {
            binding.statusIcon.setImageResource(
                when (state) {
                    1 -> R.drawable.dr
                    2 -> R.drawable.es
                    else -> R.drawable.dq
                }
            )
        }
    }

    fun getVideoItemView(): VideoItemBtn {
        return videoItemView
    }

    fun getAdapter(): CommentListAdapter {
        return adapter
    }

    fun getBinding(): DynamicPostBinding {
        return binding
    }

    /** The online-state update under the name the user-state callbacks call it by. */
    fun updateLikeIcon(uid: Long, state: Int) {
        updateOnlineState(uid, state)
    }

    /** The binding, whose comment list CallbackRunnable (kind 7) checks before loading. */
    fun getVoiceInput(): DynamicPostBinding {
        return binding
    }

    /**
     * Turns the input into a mention (skipped when nickname is null), then focuses it and opens
     * the keyboard. Focusability is restored first because requestFocus has no effect on a view
     * that is not focusable.
     */
    override fun onClick(id: Long, parentId: Long, user: RepliedUser) {
        user.nickname?.let {
            binding.inputEdit.mentionUser(user.uid, parentId, it)
        }
        binding.inputEdit.setFocusable(true)
        binding.inputEdit.setFocusableInTouchMode(true)
        binding.inputEdit.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            binding.inputEdit,
            0
        )
    }

    /**
     * Disposes the user-state subscription before the base teardown, so its consumers do not run
     * against a destroyed screen. Clearing the field prevents a second dispose.
     */
    override fun onDestroy() {
        val handle = userStateHandle
        if (handle != null) {
            handle.dispose()
            userStateHandle = null
        }
        super.onDestroy()
    }

    /**
     * Reloads the comment list when the RecyclerView becomes idle (state 0, SCROLL_STATE_IDLE),
     * but only while it still holds the activity's adapter.
     */
    class ScrollListener(private val recycler: RecyclerView, private val activity: DynamicDetailActivity) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
            super.onScrollStateChanged(recyclerView, state)
            if (state == 0) {
                if (recycler.getAdapter() == activity.getAdapter()) {
                    activity.getAdapter().loadData("0", false, null)
                }
            }
        }
    }

    companion object {

        const val REQUEST_NONE = 0

        /**
         * Logs an event when locked media is tapped. from-uid is the author's uid as a string, or
         * "0" before the moment loads.
         */
        fun reportOpen(activity: DynamicDetailActivity) {
            val fromUid = activity.dynamicItem?.userInfo?.uid ?: 0L
            val data = mapOf("from-uid" to fromUid.toString(), "source" to "client_chat")
            EventLogger.log(data)
        }
    }
}
