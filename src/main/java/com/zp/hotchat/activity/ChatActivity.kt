/*
 * Runs a one-to-one chat screen. It binds the views by id, finds the chat partner from the
 * Intent's uid or im_uid extra, then fills the header, the avatars and a reversed message list
 * whose index 0 is the newest message. Typed text, quick replies, voice recordings, picked images
 * and videos all go through sendMessage, which checks the type and posts a ChatTask on the
 * MessageActions handler; images are first compressed on an IO scheduler. Bus events insert
 * messages, raise an unread badge for other chats, toggle the disconnect banner and update the
 * online status. binding is lateinit, so everything that touches it needs setupViews to have
 * assigned it, and onDestroy releases the subscription, adapter and layout listener that
 * handleIntent sets up.
 */
package com.zp.hotchat.activity

import app.camera.control.ActionDispatcher
import app.adapter.MessageListAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus as MessageBus
import defaults.EmptyCallbacks as CallbackDefaults
import app.chat.BaseChatActivity
import com.zp.hotchat.activity.ChatActivityBoolCallback
import app.chat.DispatchingCallback
import app.chat.MessageCheckTask as ChatTask
import app.chat.SvgaTask as ChatUiRunnable
import app.chat.FileUploadCallback as ImageSendAction
import app.chat.LambdaBase as ListRevealRunnable
import app.chat.MessageUpdateTask as MessageInsertTask
import app.chat.ChatBarAnimationTask as QuickReplyRevealRunnable
import app.popup.DebouncedClickListener
import app.popup.EmptyTextWatcher
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import util.ArrayHelper
import util.ListUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.opensource.svgaplayer.SVGAImageView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.dialog.UserFollowXPop
import com.zp.hotchat.entity.AppConfigQuickReply
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.helper.ViewSizeAnimationHelper
import com.zp.hotchat.widget.chat_item.VoiceInputWidget
import com.zp.hotchat.widget.chats.QuickReplyItemWidget
import com.zp.hotchat.widget.dynamic.DynamicInputEdit
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager
import compress.CompressOptions
import compress.CompressTask
import compressdefaults.CompressDefaults
import config.AppConfigHolder
import app.ui.holder.MomentDetailBinding
import dispatch.ChatInitTask
import dispatch.ChatTagTask
import app.dispatch.CallbackRunnable as DynamicOptionCallback
import dispatch.ImageSendFallback
import app.chat.event.TextEvent as ChatClosedEvent
import app.chat.event.BooleanEvent151 as ConnectionEvent
import app.chat.event.Event
import app.chat.event.MessageEvent
import app.chat.event.StringArrayEvent as PermissionEvent
import app.chat.event.LongIntEvent207 as UserStatusEvent
import app.util.FileUtils2
import app.chat.popup.FollowController
import io.reactivex.disposables.Disposable as TaskHandle
import app.chat.holder.MessageViewHolder
import java.io.File
import java.util.Collections
import java.util.Date
import layoutwatch.GlobalLayoutCallback
import scheduler.MainThreadScheduler as LooperScheduler
import media.BaseTransformer
import app.chat.send.MessageActions
import app.net.RequestFlagSubscriber as PopupClickListener
import io.reactivex.internal.observers.LambdaObserver as CallbackObserver
import pair.KeyValuePair
import com.lxj.xpopup.core.PopupConfig
import app.country.PrefsStore
import io.reactivex.SingleObserver as SingleResultObserver
import app.coin.CoinListeners
import app.statusbar.StatusBarStyler as SystemBarStyler
import streamops.CallableStream
import defaults.EmptyCallbacks as NoOpSubscriber
import com.opensource.svgaplayer.SVGACallback as SvgaPlayCallback
import app.callbacks.ActionRunnable3 as DispatchRunnable
import app.callbacks.MainThreads as RequestFactory
import tasks.UserInfoUpdateAction
import threads.BackgroundExecutor
import app.user.DeepLinkRouter
import app.user.GlideImageEngine
import app.user.SimpleUserCache
import app.user.SvgaCache as TrackerHelper
import app.user.UserManager
import app.util.ChatHelper as CallLauncher
import app.util.DrawableUtils
import app.util.ImageLoader
import app.util.PictureStyles
import app.util.CurrencyNoticeAction as RequestCallbacks
import util.InputFilters as TextFilters
import app.util.ToastHelper as ToastUtils
import app.util.DensityUtils as UiUtils
import views.ViewFinder as ViewLookup
import cache.CachePolicy as WorkerSchedulers

/**
 * Implements VoiceRecordCallback so the voice input widget, whose mAction is set to this activity
 * in handleIntent, reports finished recordings to onRecordFinished.
 */
class ChatActivity : BaseChatActivity(), VoiceInputWidget.VoiceRecordCallback {

    companion object {
        const val DEFAULT_MODE = 0
    }

    @JvmField
    var pendingCount: Int = 0
    /** The text handed to the sender and not yet sent; MessageSendCallback clears it. */
    @JvmField
    var pendingText: String? = null
    /**
     * Assigned only in setupViews; because the property is lateinit, any access before that
     * assignment, or after setupViews threw, fails.
     */
    lateinit var binding: MomentDetailBinding
    /**
     * Built in handleIntent around the root view and the comment input; the emoji button toggles
     * it.
     */
    lateinit var emojiPopup: com.vanniktech.emoji.EmojiPopup
    /**
     * Counts MessageEvents that belong to other conversations; updateUnreadBadgeInternal renders
     * it.
     */
    @JvmField
    var unreadCount = 0
    /**
     * Holds the handle of the pending user lookup; onSuccess replaces it with the handle of the
     * refresh lookup, and onDestroy disposes whichever is current and sets it to null.
     */
    @JvmField
    var subscription: TaskHandle? = null
    /**
     * Stays null until the user lookup in handleIntent succeeds; until then the click actions,
     * sends and status updates that read it do nothing.
     */
    @JvmField
    var chatUser: SimpleUserInfo? = null
    /**
     * Cleared when the SVGA player reports that it finished, right before refreshUi.
     */
    @JvmField
    var svgaPlaying = false
    @JvmField
    var selectedIndex: Int = 0
    /**
     * Set in handleIntent to the router tag for this class, a dash and the parsed uid, e.g.
     * tag-42; onDestroy hands it to ChatTagTask.
     */
    @JvmField
    var logTag: String = ""

    /**
     * Registered on the decor view's tree observer at the end of handleIntent and removed in
     * onDestroy, so it is only attached while the screen lives.
     */
    @JvmField
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = GlobalLayoutCallback(this, 1)

    /**
     * Receives the results of both the gallery picker and the camera picker that clickListener
     * opens.
     */
    @JvmField
    val pickResultListener = object : OnResultCallbackListener<LocalMedia?> {
        // Each picked item is handled on its own: images are compressed and sent asynchronously,
        // and videos are sent at once. Nothing happens while chatUser is still null.
        override fun onResult(result: MutableList<LocalMedia?>?) {
            result?.let {
                val currentUser = chatUser ?: return
                for (media in it) {
                    if (media == null) continue
                    if (PictureMimeType.isHasImage(media.mimeType)) {
                        // Picks the file to send. A cropped but uncompressed item uses cutPath,
                        // any compressed item uses compressPath, and otherwise realPath is used
                        // when it is non-empty, with path as the fallback.
                        val path = if (media.isCut && !media.isCompressed) {
                            media.cutPath
                        } else if (media.isCompressed || (media.isCut && media.isCompressed)) {
                            media.compressPath
                        } else {
                            media.realPath?.takeIf { realPath -> realPath.isNotEmpty() } ?: media.path
                        }
                        // An empty path returns from onResult itself, so any items after it in the
                        // same result are not handled either.
                        if (path.isNullOrEmpty()) return

                        val file = File(path)
                        val format = CompressDefaults.DEFAULT_FORMAT
                        // The source is only the picked file, with no Uri or bitmap; quality 75,
                        // ARGB_8888, bounds of 960 by 540 and a sample size of 2 are set below.
                        val options = CompressOptions()
                        options.source = file
                        var compressDir: File? = null
                        var dirPath: String? = null
                        options.sourceUri = null
                        options.sourceBitmap = null
                        options.format = format
                        options.quality = 75
                        // TextUtils.isEmpty(null) is true, so this block always runs, and the
                        // output folder is always the compressor folder inside the external cache
                        // directory.
                        if (TextUtils.isEmpty(null)) {
                            if ("mounted" == Environment.getExternalStorageState()) {
                                val externalCacheDir = this@ChatActivity.externalCacheDir
                                if (externalCacheDir != null) {
                                    val dir = File(externalCacheDir, "compressor")
                                    // mkdirs returns false when the folder already exists, so the
                                    // second test keeps an existing compressor directory usable.
                                    if (dir.mkdirs() || dir.exists() && dir.isDirectory) {
                                        compressDir = dir
                                    }
                                } else {
                                    Log.isLoggable("FileUtils", 6)
                                }
                            }
                            // Without mounted external storage, or without an external cache dir,
                            // compressDir stays null and this image is skipped.
                            if (compressDir == null) {
                                continue
                            }
                            dirPath = compressDir.absolutePath
                        }
                        // Output file name: timestamp plus a random offset
                        val destination = StringBuilder().append(dirPath).append(File.separator)
                            .append(System.currentTimeMillis() + (Math.random() * 1000.0).toInt())
                            .append(".jpg").toString()
                        // Math.random() * 1000 truncates to 0..999, so a clock of T ms and a draw
                        // of 421 give the file <compressor>/(T+421).jpg.
                        options.destination = File(destination)
                        options.destinationUri = null
                        options.bitmapConfig = Bitmap.Config.ARGB_8888
                        options.maxWidth = 960.0f
                        options.maxHeight = 540.0f
                        options.sampleSize = 2
                        // Compression runs on the IO scheduler and its result is delivered on the
                        // looper of the MessageActions handler, the same handler sendMessage posts
                        // to. Success goes to ImageSendAction and failure to ImageSendFallback;
                        // both get the uncompressed path and the user captured at the start of
                        // onResult.
                        val task = CompressTask(options)
                        CallableStream(task)
                            .runOn(WorkerSchedulers.IO)
                            .deliverOn(LooperScheduler.from(MessageActions.companion.getInstance().handler.looper))
                            .subscribe(
                                CallbackObserver(
                                    ImageSendAction(this@ChatActivity, path, currentUser),
                                    ImageSendFallback(this@ChatActivity, path, currentUser, 2),
                                    CallbackDefaults.NO_ACTION,
                                    NoOpSubscriber.INSTANCE,
                                ),
                            )
                    }
                    if (PictureMimeType.isHasVideo(media.mimeType)) {
                        // Video paths follow the same selection rules as images, and an empty one
                        // likewise ends onResult.
                        val path = if (media.isCut && !media.isCompressed) {
                            media.cutPath
                        } else if (media.isCompressed || (media.isCut && media.isCompressed)) {
                            media.compressPath
                        } else {
                            media.realPath?.takeIf { realPath -> realPath.isNotEmpty() } ?: media.path
                        }
                        if (path.isNullOrEmpty()) return
                        // The duration is divided by 1000 and truncated before sending, e.g. 12345
                        // becomes 12.
                        val duration = BaseTransformer.durationOf(path)
                        val thumbnail = BaseTransformer.createThumbnail(path, UserManager.companion.getInstance().thumbnailDir())
                        // Type 4 carries the file path as content together with the thumbnail; a
                        // missing imUid becomes an empty string.
                        sendMessage(4, path, currentUser.imUid ?: "", currentUser.uid, thumbnail, "", (duration / 1000).toInt())
                    }
                }
            }
        }

        // Cancelling the picker sends nothing.
        override fun onCancel() {}
    }

    /**
     * A single debounced listener serves every view registered in handleIntent and every
     * quick-reply widget, and branches on which view was clicked.
     */
    @JvmField
    val clickListener = object : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            if (v == binding.sendButton) {
                this@ChatActivity.chatUser?.let {
                    // Only non-empty text is sent, as type 1; the input is not cleared here.
                    val message: String = binding.commentInput.text.toString()
                    if (message.isNotEmpty()) {
                        sendMessage(1, message, it.imUid ?: "", it.uid, "", "")
                    }
                }
            } else if (v == binding.galleryButton) {
                // Gallery picking allows one to six items, at most one video, shows no camera
                // tile, and reports to pickResultListener.
                PictureSelector.create(this@ChatActivity).openGallery(PictureMimeType.ofAll())
                    .setPictureUIStyle(PictureStyles.uiStyle(this@ChatActivity)).isUseCustomCamera(true)
                    .loadImageEngine(GlideImageEngine.getInstance()).isWithVideoImage(false).maxVideoSelectNum(1)
                    .maxSelectNum(6).minSelectNum(1).imageSpanCount(3)
                    .setOutputCameraPath(UserManager.companion.getInstance().cameraOutputPath())
                    .isCamera(false)
                    .isMaxSelectEnabledMask(true).isOriginalImageControl(true).forResult(pickResultListener)
            } else if (v == binding.cameraButton || v == binding.cameraLayout) {
                // Camera capture uses selection mode 1 with image and video preview, and reports
                // to the same pickResultListener as the gallery.
                PictureSelector.create(this@ChatActivity).openCamera(PictureMimeType.ofAll())
                    .theme(R.style.a44).setPictureUIStyle(PictureStyles.uiStyle(this@ChatActivity))
                    .setPictureStyle(PictureStyles.pictureStyle(this@ChatActivity)).setPictureCropStyle(PictureStyles.cropStyle(this@ChatActivity))
                    .imageEngine(GlideImageEngine.getInstance()).isUseCustomCamera(true)
                    .minSelectNum(1).setOutputCameraPath(UserManager.companion.getInstance().cameraOutputPath()).selectionMode(1).isPreviewImage(true).isPreviewVideo(true).forResult(pickResultListener)
            } else if (v == binding.emojiButton) {
                emojiPopup.toggle()
                // DispatchRunnable with code 5 runs 500 ms after the popup is toggled.
                binding.emojiButton.postDelayed(DispatchRunnable(this@ChatActivity, 5), 500L)
            } else if (v == binding.backButton) {
                onBackPressed()
            } else if (v == binding.userAvatar) {
                // activity starts as this activity, so the fallback to the application's top
                // activity applies only if that reference is null. The profile screen receives the
                // uid as a string and client_chat as the source.
                var activity: Activity? = this@ChatActivity
                val user = chatUser
                if (user != null) {
                    val uid = user.uid
                    if (activity == null) {
                        activity = ChatApplication.Companion.getInstance().topActivity
                    }
                    if (activity != null) {
                        val intent = Intent(activity, UserDomainActivity::class.java)
                        intent.putExtra("uid", uid.toString())
                        intent.putExtra("source", "client_chat")
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.al, R.anim.m)
                    }
                }
            } else if (v == binding.followButton || v == binding.followLayout) {
                // Does nothing until chatUser is loaded; ChatActivityFollowAction is handed to the
                // follow request.
                chatUser?.let { FollowController(null, it).sendFollow(1, ChatActivityFollowAction(this@ChatActivity)) }
            } else if (v == binding.videoCallButton || v == binding.videoCallAnimation) {
                // Starts a video call to the partner with client_chat as the source; a missing
                // imUid, background or video is passed as an empty string.
                chatUser?.let { CallLauncher.INSTANCE.startVideoCall(this@ChatActivity, it.uid, it.imUid ?: "", 1, it.background ?: "", it.video ?: "", 0L, "client_chat") }
            } else if (v == binding.giftButton) {
                // The gift popup closes on back press and does not move up with the keyboard. It
                // is built with the partner's uid, or 0 when no user is loaded.
                val config = PopupConfig()
                config.dismissOnBackPressed = true
                config.moveUpToKeyboard = false
                val view: BasePopupView = GiftListXPop(this@ChatActivity, false, 1, chatUser?.uid ?: 0L, 0L)
                val isCenterPopup = view is CenterPopupView
                view.lIllI1l = config
                view.llIllll1II()
            } else if (v == binding.followCloseButton) {
                // Saves the current time in seconds under the key UserFollowXPop builds for this
                // uid. It then animates the follow bar's topMargin over 500 ms with a 56 dp value,
                // e.g. 56 * 2.0 + 0.5 = 112.5, which becomes 112 px at density 2.0.
                val key = UserFollowXPop.buildNoticeKey(chatUser?.uid ?: 0L)
                PrefsStore.INSTANCE.putLong(key, androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000)
                ViewMarginAnimationHelper.animate(
                    binding.clFollow, "topMargin", 500L, 0,
                    (ChatApplication.Companion.getInstance().resources.displayMetrics.density * 56.0f + 0.5f).toInt(), 0,
                )
                // ChatUiRunnable with code 1 runs after 500 ms, the same length as the margin
                // animation.
                binding.root.postDelayed(ChatUiRunnable(this@ChatActivity, 1), 500L)
            } else if (v is QuickReplyItemWidget) {
                chatUser?.let {
                    // A quick reply sends its text as type 1 with a JSON extra holding its
                    // animation url under extra_svga; a null url gives an empty string value.
                    val map = UiUtils.singletonMap(KeyValuePair("extra_svga", v.data.animationUrl ?: ""))
                    val json = Gson().toJson(map)
                    sendMessage(1, v.data.content ?: "", it.imUid ?: "", it.uid, "", json)
                }
            }
        }
    }

    /**
     * Checks a message before queueing it. Types outside MessageActions.supportedTypes show string
     * qo. File types whose content path does not exist show p1. Anything else posts a ChatTask
     * with the newest message in the list, which is index 0 because the list is reversed, or null
     * when the list is empty. This class uses type 1 for text and quick replies, 3 for recordings
     * and 4 for videos.
     */
    fun sendMessage(
        messageType: Int,
        content: String,
        toImUid: String,
        staffUid: Long,
        thumb: String,
        extra: String,
        duration: Int = 0,
    ) {
        if (MessageActions.supportedTypes.contains(messageType)) {
            if (MessageActions.fileTypes.contains(messageType) && !FileUtils2.exists(content)) {
                val message: String = ChatApplication.Companion.getInstance().resources.getString(R.string.p1)
                if (message.isNotEmpty()) {
                    try {
                        // One shared Toast in ToastUtils is reused: it is created on first use,
                        // and afterwards only its text is replaced, so repeated errors do not
                        // stack. Any exception sends the message to the fallback call instead.
                        val toast = ToastUtils.toast
                        if (toast == null) {
                            ToastUtils.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, Toast.LENGTH_LONG)
                        } else {
                            toast.setText(message)
                        }
                        ToastUtils.toast?.show()
                    } catch (e: Exception) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                    }
                }
            } else {
                val adapter = binding.commentList.adapter
                val lastMessage = if (adapter is MessageListAdapter) ListUtils.getOrNull(adapter.dataList, 0) else null
                // The task runs later on the MessageActions handler's looper, so sendMessage
                // returns before the message is built.
                MessageActions.companion.getInstance().handler.post(
                    ChatTask(
                        lastMessage,
                        staffUid,
                        messageType,
                        content,
                        toImUid,
                        extra,
                        this,
                        thumb,
                        duration,
                    ),
                )
            }
        } else {
            // An unsupported type only shows a toast; nothing is queued.
            val message: String = ChatApplication.Companion.getInstance().resources.getString(R.string.qo)
            if (message.isNotEmpty()) {
                try {
                    val toast = ToastUtils.toast
                    if (toast == null) {
                        ToastUtils.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, Toast.LENGTH_LONG)
                    } else {
                        toast.setText(message)
                    }
                    ToastUtils.toast?.show()
                } catch (e: Exception) {
                    androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                }
            }
        }
    }

    /**
     * Switches between the message list and the empty-chat action bar with 1000 ms alpha fades.
     * Showing the list scrolls to the newest message, fades out the bar and the quick replies, and
     * posts ListRevealRunnable once the fades end. Hiding it rebuilds the quick-reply row instead.
     */
    fun setMessageListShown(shown: Boolean) {
        if (shown) {
            binding.commentList.smoothScrollToPosition(0)
            ObjectAnimator.ofFloat(binding.commentList, "alpha", 1.0f).setDuration(1000L).start()
            ObjectAnimator.ofFloat(binding.actionBar, "alpha", 0.0f).setDuration(1000L).start()
            ObjectAnimator.ofFloat(binding.llQuickResponse, "alpha", 0.0f).setDuration(1000L).start()
            binding.llQuickResponse.postDelayed(ListRevealRunnable(this, 0), 1000L)
        } else {
            ObjectAnimator.ofFloat(binding.commentList, "alpha", 0.0f).setDuration(1000L).start()
            ObjectAnimator.ofFloat(binding.actionBar, "alpha", 1.0f).setDuration(1000L).start()
            // The row is emptied even when the config has no quick replies; in that case its
            // visibility is left unchanged.
            binding.llQuickResponse.removeAllViews()
            AppConfigHolder.config?.quickReplies?.let { quickReplies ->
                binding.llQuickResponse.visibility = View.GONE
                val list = ListUtils.copyToMutable(ArrayHelper.asItemList(quickReplies))
                // Shuffling a copy leaves the configured order untouched; each hide shows up to
                // five replies in a new random order.
                Collections.shuffle(list)
                val shownReplies = ListUtils.take(list, 5)
                shownReplies.forEachIndexed { index, reply ->
                    val widget = QuickReplyItemWidget(this@ChatActivity, reply as AppConfigQuickReply)
                    val density = ChatApplication.Companion.getInstance().resources.displayMetrics.density
                    val marginEnd: Int
                    if (index == 0) {
                        // The first reply gets 12 dp start and 6 dp end, the last gets 6 and 12,
                        // and the rest get 6 on both sides; a single reply counts as first.
                        // Rounding adds 0.5 before truncating, e.g. 12 dp at density 2.75 is 33.5,
                        // which becomes 33 px.
                        widget.marginStart = (density * 12.0f + 0.5f).toInt()
                        marginEnd = (density * 6.0f + 0.5f).toInt()
                    } else if (index == shownReplies.size - 1) {
                        widget.marginStart = (density * 6.0f + 0.5f).toInt()
                        marginEnd = (density * 12.0f + 0.5f).toInt()
                    } else {
                        widget.marginStart = (density * 6.0f + 0.5f).toInt()
                        marginEnd = (density * 6.0f + 0.5f).toInt()
                    }
                    widget.marginEnd = marginEnd
                    widget.setTypeface(Typeface.defaultFromStyle(1))
                    widget.applyLayout(this@ChatActivity)
                    // Quick-reply widgets share clickListener, whose QuickReplyItemWidget branch
                    // sends the reply.
                    widget.setOnClickListener(clickListener)
                    binding.llQuickResponse.addView(widget)
                }
                if (binding.llQuickResponse.childCount > 0) {
                    binding.commentList.postDelayed(QuickReplyRevealRunnable(this, 0), 200L)
                }
            }
        }
    }

    /**
     * Animates the disconnect banner's height over 1000 ms, to 40 dp or to 0, and sets the title
     * to the nickname plus age, with string o7 in parentheses while disconnected. The birthday in
     * seconds is turned into milliseconds, and the age is the difference of the Date year fields,
     * so only calendar years count: year fields of 124 and 99 give 25. Before chatUser loads, the
     * name part is empty.
     */
    fun updateHeader(disconnected: Boolean) {
        var userName = ""
        chatUser?.let { user -> userName = "${user.nickname}, ${Date().year - Date(user.birthday * 1000.toLong()).year}" }
        if (disconnected) {
            ViewSizeAnimationHelper.Companion.animateProperty(
                binding.flDisconnect, "height",
                (ChatApplication.Companion.getInstance().resources.displayMetrics.density * 40.0f + 0.5f).toInt(), 1000L,
            )
            binding.nameText.text = String.format(
                "%s (%s)", userName, ChatApplication.Companion.getInstance().resources.getString(R.string.o7),
            )
        } else {
            // 0 dp still goes through the rounding formula and gives 0 px.
            ViewSizeAnimationHelper.Companion.animateProperty(
                binding.flDisconnect, "height",
                (ChatApplication.Companion.getInstance().resources.displayMetrics.density * 0.0f + 0.5f).toInt(), 1000L,
            )
            binding.nameText.setText(userName)
        }
    }

    /**
     * Inflates the chat layout, binds every view by id into binding, and then sets the layout as
     * content. If any lookup returns null, return@run leaves the block without assigning binding,
     * and the method throws a NullPointerException.
     */
    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.an, null, false)
        var id = R.id.fa
        // Remembers the id being looked up so a missing view can be reported
        fun <T : View> required(viewId: Int): T? {
            id = viewId
            return ViewLookup.findChildById(view, viewId)
        }
        run {
            binding = MomentDetailBinding(
                view as ConstraintLayout,
                required<ConstraintLayout>(R.id.fa) ?: return@run,
                required<CardView>(R.id.gw) ?: return@run,
                required<DynamicInputEdit>(R.id.j3) ?: return@run,
                required<FrameLayout>(R.id.k9) ?: return@run,
                required<ImageView>(R.id.nl) ?: return@run,
                required<ImageView>(R.id.nr) ?: return@run,
                required<ImageView>(R.id.ns) ?: return@run,
                required<ImageView>(R.id.nt) ?: return@run,
                required<ImageView>(R.id.nu) ?: return@run,
                required<ImageView>(R.id.nv) ?: return@run,
                required<ImageView>(R.id.nx) ?: return@run,
                required<ImageView>(R.id.ov) ?: return@run,
                required<ImageFilterView>(R.id.ow) ?: return@run,
                required<ImageFilterView>(R.id.ox) ?: return@run,
                required<TextView>(R.id.pr) ?: return@run,
                required<ImageView>(R.id.q3) ?: return@run,
                required<LottieAnimationView>(R.id.qo) ?: return@run,
                required<LinearLayout>(R.id.rm) ?: return@run,
                required<FrameLayout>(R.id.ru) ?: return@run,
                required<ConstraintLayout>(R.id.rz) ?: return@run,
                required<LinearLayout>(R.id.sa) ?: return@run,
                required<LinearLayout>(R.id.sg) ?: return@run,
                required<RecyclerView>(R.id.xf) ?: return@run,
                required<ShapedImageView>(R.id.yp) ?: return@run,
                required<ShapedImageView>(R.id.yw) ?: return@run,
                required<SVGAImageView>(R.id.svga_player) ?: return@run,
                required<TextView>(R.id.a56) ?: return@run,
                required<TextView>(R.id.a5u) ?: return@run,
                required<TextView>(R.id.a5v) ?: return@run,
                required<TextView>(R.id.a7j) ?: return@run,
                required<TextView>(R.id.a7l) ?: return@run,
                required<TextView>(R.id.a_e) ?: return@run,
                required<VoiceInputWidget>(R.id.abm) ?: return@run,
            )
            setContentView(binding.root)
            // This return skips the throw below; it is reached only when every required view was
            // found.
            return
        }
        // Because id holds the failed lookup, the message names it, e.g. a layout without R.id.xf
        // reports the resource name of xf.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Styles the system bars, builds the emoji popup, resolves the partner, and wires the
     * listeners and the connection header. The Intent is rejected with string pb and finish only
     * when uid is empty or not numeric and im_uid is empty; a missing uid defaults to 0, which
     * passes the digit check. A positive uid loads the user by uid. Otherwise the uid is resolved
     * from im_uid and the user is loaded by im_uid, e.g. uid abc with im_uid x parses to 0 and
     * takes the im_uid path.
     */
    override fun handleIntent(intent: Intent) {
        getWindow().clearFlags(512)
        val systemBars = SystemBarStyler.with(this)
        systemBars.statusBarColor(R.color.r7)
        systemBars.statusBarDarkFont(true, 0.2f)
        systemBars.navigationBarDarkIcon(true, 0.2f)
        systemBars.init()
        fullScreen = true
        emojiPopup = com.vanniktech.emoji.EmojiPopup.Builder(binding.root).build(binding.commentInput)
        val uid = intent.getStringExtra("uid") ?: "0"
        val token = intent.getStringExtra("im_uid") ?: ""
        if ((uid.isEmpty() || !TextUtils.isDigitsOnly(uid)) && token.isEmpty()) {
            val message = ChatApplication.Companion.getInstance().resources.getString(R.string.pb)
            if (message.isNotEmpty()) {
                try {
                    val toast = ToastUtils.toast
                    if (toast == null) {
                        ToastUtils.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, Toast.LENGTH_LONG)
                    } else {
                        toast.setText(message)
                    }
                    ToastUtils.toast?.show()
                } catch (e: Exception) {
                    androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                }
            }
            finish()
            return
        }
        var parsedUid = uid.toLongOrNull() ?: 0L
        val userObservable = if (parsedUid > 0L) {
            SimpleUserCache.Companion.getInstance().load(parsedUid)
        } else {
            parsedUid = UserManager.companion.getInstance().uidOf(token)
            SimpleUserCache.Companion.getInstance().loadByUid(token)
        }
        // logTag is set here, before the lookup finishes, so onDestroy has it even if the user
        // never loads.
        logTag = DeepLinkRouter.Companion.getInstance().tagFor(ChatActivity::class.java) + "-" + parsedUid
        // onSubscribe stores the handle so onDestroy can dispose it, onError shows pb and
        // finishes, and onSuccess fills the screen.
        RequestFactory.prepare(userObservable).subscribe(object : SingleResultObserver<SimpleUserInfo> {

            override fun onSubscribe(disposable: TaskHandle) {
                subscription = disposable
            }

            override fun onError(throwable: Throwable) {
                val message = ChatApplication.Companion.getInstance().resources.getString(R.string.pb)
                if (message.isNotEmpty()) {
                    try {
                        val toast = ToastUtils.toast
                        if (toast == null) {
                            ToastUtils.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, Toast.LENGTH_LONG)
                        } else {
                            toast.setText(message)
                        }
                        ToastUtils.toast?.show()
                    } catch (e: Exception) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                    }
                }
                finish()
            }

            override fun onSuccess(simpleUserInfo: SimpleUserInfo) {
                this@ChatActivity.chatUser = simpleUserInfo
                // A second load by the resolved uid replaces subscription. Its results go to
                // UserInfoUpdateAction and its failures to DispatchingCallback, and both hold the
                // first result and this activity.
                subscription = RequestFactory.prepare(SimpleUserCache.Companion.getInstance().load(simpleUserInfo.uid))
                    .consume(UserInfoUpdateAction(simpleUserInfo, this@ChatActivity, 1), DispatchingCallback(simpleUserInfo, this@ChatActivity, 0))
                // The same avatar goes into userAvatar, with a 0.3 thumbnail pass, and into
                // ownerAvatar; bz is the placeholder and the error image for both.
                ImageLoader.load(this@ChatActivity, simpleUserInfo.avatar ?: "")?.placeholder(R.drawable.bz)?.error(R.drawable.bz)?.thumbnail(0.3f)?.into(binding.userAvatar)
                ImageLoader.load(this@ChatActivity, simpleUserInfo.avatar ?: "")?.placeholder(R.drawable.bz)?.error(R.drawable.bz)?.into(binding.ownerAvatar)
                val userName = "${simpleUserInfo.nickname}, ${Date().year - Date(simpleUserInfo.birthday * 1000.toLong()).year}"
                binding.nameText.setText(userName)
                binding.contentText.setText(userName)
                // INVISIBLE rather than GONE keeps the follow button's space in the layout when
                // the user is already followed.
                binding.followButton.visibility = if (simpleUserInfo.isFollow == 1) View.INVISIBLE else View.VISIBLE
                binding.commentList.apply {
                    // Reverse layout with stack-from-end puts adapter index 0 at the bottom, which
                    // is why newest-message lookups and scrolls elsewhere use position 0.
                    val manager = WrapContentLinearLayoutManager(this@ChatActivity, 1, false)
                    manager.setStackFromEnd(true)
                    manager.setReverseLayout(true)
                    layoutManager = manager
                    addItemDecoration(MessageViewHolder.MessageSpacingDecoration())
                    setFocusableInTouchMode(false)
                    setFocusable(false)
                    setHasFixedSize(true)
                    val messageAdapter = MessageListAdapter(simpleUserInfo)
                    adapter = messageAdapter
                    messageAdapter.loadData("1", true, ChatActivityBoolCallback(this@ChatActivity))
                    addOnScrollListener(ChatScrollListener(this))
                }
                // DynamicOptionCallback with code 6 runs 500 ms after the list is set up.
                binding.root.postDelayed(DynamicOptionCallback(this@ChatActivity, simpleUserInfo, 6), 500L)
            }
        })
        binding.commentInput.apply {
            val limitFormat = ChatApplication.Companion.getInstance().resources.getString(R.string.ib)
            val limitMessage = String.format(
                limitFormat, ChatApplication.Companion.getInstance().resources.getString(R.string.zf), 255,
            )
            // Caps the input at 255 characters; the filter gets a message built from format ib
            // with string zf and the number 255.
            filters = arrayOf<InputFilter>(TextFilters.LengthLimitFilter(255, limitMessage))
            addTextChangedListener(EmptyTextWatcher())
        }
        binding.voiceInput.mAction = this
        // When an SVGA animation ends, the flag is cleared and refreshUi runs ChatUiRunnable with
        // code 0 on the UI thread.
        binding.svgaPlayer.callback = object : SvgaPlayCallback {
            override fun onFinished() {
                // Log output is written in chunks of at most 1024 characters
                var start = 0
                // svga finished has 13 characters, so this loop runs once, with start 0 and end
                // 13.
                while (start < 13) {
                    var length = 13 - start
                    if (length > 1024) {
                        length = 1024
                    }
                    val tag = "zp_" + "test"
                    val end = length + start
                    androidx.fragment.app.MiscHelpers.logSubstring(
                        "svga finished", start, end,
                        "this as java.lang.String\u2026ing(startIndex, endIndex)", tag,
                    )
                    start = end
                }
                svgaPlaying = false
                refreshUi()
            }

            override fun onPause() {}

            override fun onStep(frame: Int, percentage: Double) {}
        }
        val messageActions = MessageActions.Companion
        // The banner starts from the current connection state; ConnectionEvent updates it later.
        updateHeader(!messageActions.getInstance().isConnected())
        messageActions.getInstance()
        // ChatInitTask runs on the looper of the application's work handler. Its result goes to
        // ActionDispatcher with code 4, and errors go to the shared error handler.
        val initTask = ChatInitTask(messageActions.getInstance(), 7)
        RequestFactory.prepare(
            CoinListeners(initTask).runOn(LooperScheduler.from(ChatApplication.Companion.getInstance().workHandler.looper)),
        ).consume(ActionDispatcher(this, 4), CallbackDefaults.ERROR_HANDLER)
        val config = AppConfigHolder.config
        // The gift button is shown only when the app config is loaded and hasGift is set.
        binding.giftButton.visibility = if (config != null && config.hasGift) View.VISIBLE else View.GONE
        clickListener.also { listener ->
            binding.apply {
                // The same listener covers every header, input, media and call control listed
                // here; null entries are skipped.
                arrayOf<View?>(followButton, emojiButton, sendButton, cameraButton, galleryButton, cameraLayout, backButton, userAvatar, videoCallButton, giftButton, followCloseButton, followLayout, commentList, videoCallAnimation).forEach { view ->
                    if (view != null) {
                        view.setOnClickListener(listener)
                    }
                }
            }
        }
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Releases what handleIntent set up. It disposes the current lookup, records logTag on a
     * background executor, detaches the adapter, and posts ChatClosedEvent with the partner's
     * imUid, or an empty string when no user was loaded. The layout listener is removed after
     * super.onDestroy.
     */
    override fun onDestroy() {
        val currentSubscription = subscription
        if (currentSubscription != null) {
            currentSubscription.dispose()
            subscription = null
        }
        val tracker = TrackerHelper.companion.getInstance()
        BackgroundExecutor.execute(ChatTagTask(tracker, logTag, 7))
        // swapAdapter with true also removes and recycles the views currently shown.
        binding.commentList.swapAdapter(null, true)
        MessageBus.getDefault().post(ChatClosedEvent(chatUser?.imUid.orEmpty()))
        super.onDestroy()
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Handles bus events after the base class does. A MessageEvent belongs to this chat when the
     * partner's imUid is its sender or its target. It then reveals the list if the list was empty
     * and inserts the message through MessageInsertTask on the UI thread. It scrolls to the newest
     * message when the first visible position is below 20, e.g. 5 scrolls and 30 stays. Messages
     * from other chats only raise the badge.
     */
    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        if (event is MessageEvent) {
            if (event.message.senderUserId == chatUser?.imUid || event.message.targetId == chatUser?.imUid) {
                val message = event.message
                val code = event.code
                val subCode = event.subCode
                val adapter = binding.commentList.adapter
                if (adapter is MessageListAdapter) {
                    if (adapter.dataList.isEmpty()) {
                        setMessageListShown(true)
                    }
                    ChatApplication.Companion.runOnUi(MessageInsertTask(adapter, message, code, subCode))
                    val layoutManager = binding.commentList.layoutManager
                    if (layoutManager is LinearLayoutManager && layoutManager.findFirstVisibleItemPosition() < 20) {
                        binding.commentList.smoothScrollToPosition(0)
                    }
                }
            } else {
                unreadCount++
                updateUnreadBadgeInternal()
            }
        } else if (event is PermissionEvent) {
            // Runtime permission requests exist from API 23 on; request code 1024 is the one
            // onRequestPermissionsResult checks.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(event.names, 1024)
            }
        } else if (event is ConnectionEvent) {
            // updateHeader takes a disconnected flag, so a false event flag shows the banner.
            updateHeader(!event.flag)
        } else if (event is UserStatusEvent) {
            // The event's timestamp is compared with the partner's uid, and its count is used as
            // the status code.
            updateStatusIcon(event.timestamp, event.count)
        }
    }

    /**
     * For request 1024, any -1 (PERMISSION_DENIED) in the results opens a popup through
     * RequestCallbacks. A result of R.id.mc opens the settings target, and any other result or an
     * error finishes the chat.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1024 && grantResults.contains(-1)) {
            CoinListeners(RequestCallbacks(this, true)).runOn(
                LooperScheduler.from(Looper.getMainLooper()),
            ).subscribe(object : PopupClickListener<Any>("system_power_popup", 1000) {
                override fun onSuccess(obj: Any) {
                    // The popup result arrives as a Number and is compared as a view id.
                    val intValue = (obj as Number).toInt()
                    super.onSuccess(intValue)
                    if (intValue == R.id.mc) {
                        DeepLinkRouter.Companion.getInstance().open(DeepLinkRouter.Companion.getInstance().settingsTarget(), this@ChatActivity)
                    } else {
                        finish()
                    }
                }

                override fun onError(th: Throwable) {
                    super.onError(th)
                    finish()
                }
            })
        }
    }

    /**
     * Only ACTION_DOWN (0) is checked, and only while the input has focus. A touch outside
     * llInput, llMediaPotion and llQuickResponse returns false without calling super, so that down
     * event never reaches the views.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // Touching outside the input areas hides the soft keyboard
        if (motionEvent.action == 0 && binding.commentInput.hasFocus()) {
            val llInput = binding.llInput
            val llMediaPotion = binding.llMediaPotion
            val llQuickResponse = binding.llQuickResponse
            if (!UiUtils.isTouchInside(llInput, motionEvent.rawX.toInt(), motionEvent.rawY.toInt()) && !UiUtils.isTouchInside(llMediaPotion, motionEvent.rawX.toInt(), motionEvent.rawY.toInt()) && !UiUtils.isTouchInside(llQuickResponse, motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                binding.commentInput.clearFocus()
                val inputMethodManager = getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(window.getDecorView().windowToken, 0)
                return false
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Shows 99+ above 99 and the exact count from 1 to 99, and hides the badge at 0 or below, e.g.
     * 150 shows 99+ and 7 shows 7.
     */
    fun updateUnreadBadgeInternal() {
        if (unreadCount > 99) {
            binding.countText.visibility = View.VISIBLE
            binding.countText.setText("99+")
        } else if (unreadCount > 0) {
            binding.countText.visibility = View.VISIBLE
            binding.countText.setText(unreadCount.toString())
        } else {
            binding.countText.visibility = View.GONE
        }
    }

    /**
     * Called from the SVGA callback; runOnUiThread runs ChatUiRunnable with code 0 at once when
     * already on the UI thread, and otherwise posts it.
     */
    fun refreshUi() {
        runOnUiThread(ChatUiRunnable(this, 0))
    }

    /**
     * Applies only when uid matches the loaded partner. Status 1 plays the call animation with
     * drawable dr and text yb, status 2 plays it with es and yc, and any other value hides and
     * cancels it with dq and ya. The drawable is set on statusText at 5 dp and on contentText at
     * 10 dp, at different position indices.
     */
    fun updateStatusIcon(uid: Long, status: Int) {
        val user = chatUser
        if (user != null && user.uid == uid) {
            val statusText = binding.statusText
            val videoCallAnimation = binding.videoCallAnimation
            val drawableRes: Int
            if (status != 1) {
                if (status != 2) {
                    videoCallAnimation.visibility = View.GONE
                    binding.videoCallAnimation.cancelAnimation()
                    drawableRes = R.drawable.dq
                } else {
                    videoCallAnimation.visibility = View.VISIBLE
                    binding.videoCallAnimation.playAnimation()
                    drawableRes = R.drawable.es
                }
            } else {
                videoCallAnimation.visibility = View.VISIBLE
                binding.videoCallAnimation.playAnimation()
                drawableRes = R.drawable.dr
            }
            statusText.setText(if (status != 1) if (status != 2) R.string.ya else R.string.yc else R.string.yb)
            DrawableUtils.applyDrawable(statusText, drawableRes, 0, Size(UiUtils.dp(5.0f), UiUtils.dp(5.0f)))
            DrawableUtils.applyDrawable(binding.contentText, drawableRes, 2, Size(UiUtils.dp(10.0f), UiUtils.dp(10.0f)))
        }
    }

    /**
     * Sends the recording as type 3 with its duration, and a null path becomes an empty string.
     * When chatUser is null, the elvis return exits before sendMessage is called.
     */
    override fun onRecordFinished(path: String?, duration: Int) {
        val user = chatUser
        sendMessage(3, path.orEmpty(), user?.imUid.orEmpty(), user?.uid ?: return, "", "", duration)
    }

}
