/*
 * Implements five callback interfaces in one class: a future resolver, a subscribe source, a
 * check-in mapping function, a Throwable predicate and a user-info consumer. Each method casts
 * target to the type it needs. attachCompleter and subscribe choose their branch from kind; apply,
 * test and accept ignore kind. The subscribe branches run app start-up (IM client, push token,
 * cache), greeting attachment download, conversation listing, the current-user fetch and billing
 * product queries. Each branch either finishes the emitter itself or hands it to a listener object
 * that finishes it later.
 */
package app.dispatch

import android.util.Log
import android.view.View

import app.account.ApiClient
import app.billing.VipPurchaseManager
import app.billing.InappSkuListener
import app.billing.SubsSkuListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.CallCompleteXPop
import com.zp.hotchat.entity.AppConfigCoinItem
import com.zp.hotchat.entity.CheckInItems
import com.zp.hotchat.entity.GreetItem
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.imextend.CallMessage
import com.zp.hotchat.imextend.CallSignalMessage
import com.zp.hotchat.imextend.CustomMessage
import com.zp.hotchat.imextend.GiftMessage
import com.zp.hotchat.imextend.VideoMessage
import androidx.core.util.Preconditions
import config.AppConfigHolder
import app.user.SimpleUserCache
import app.country.LocalStorage as CacheManager
import app.user.CheckInManager
import app.user.AttachmentDownloadCallback
import app.user.ViewUrlUtils
import app.user.UserInfoHandler
import app.user.UserManager
import app.download.DownloadManager
import app.core.errors.ResultMapper
import app.core.errors.ApiException2 as UserNotExistException
import androidx.concurrent.futures.CallbackToFutureAdapter
import im.ConversationListCallback
import app.im.ImManager
import com.blankj.utilcode.util.FileUtils
import app.util.ImageLoader
import push.TokenContinuation
import rx.Emitter
import reactive.PopupClickListener as OnSubscribe
import app.coin.CoinListeners as SingleCreate
import io.reactivex.SingleObserver
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import cache.CachePolicy as AppSchedulers
import app.callbacks.ActionRunnable3
import app.callbacks.CallbackRouter
import text.MainHandler
import threads.BackgroundExecutor

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

import java.io.File
import java.io.IOException

/**
 * Shared callback implementation; [kind] selects which behaviour is used for [target].
 */
class UserForAnchorBinding(@JvmField val target: Any?, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>, OnSubscribe<Any?>, Function<CheckInItems, Any>,
    Predicate<Throwable>, Consumer<SimpleUserInfo> {

    /**
     * The items argument is never read. The result is built only from the CheckInManager target,
     * wrapped in a CallbackRouter with code 6 and then in a SingleCreate.
     */
    override fun apply(items: CheckInItems): Any {
        val model = target as CheckInManager
        val source = CallbackRouter(model, 6)
        return SingleCreate(source)
    }

    /**
     * The retry counter lives on the target object, so it carries over between calls for the same
     * target. For the same reason, one binding should serve one retry sequence.
     */
    override fun test(th: Throwable): Boolean {
        val retryCount = target as Hashes
        // The message is logged only when it is non-null, but the stack trace is always printed.
        val message = th.message
        if (message != null) {
            Log.e("zp_" + "net", message)
        }
        // Worked case: if count starts at 0, IOExceptions give 1 (retry), 2 (retry), then 3
        // (stop). A non-I/O failure short-circuits before the increment, so it leaves the counter
        // unchanged.
        th.printStackTrace()
        // Only I/O failures are retried, at most twice
        return th is IOException && ++retryCount.count < 3
    }

    /**
     * The returned string is only the debug tag that CallbackToFutureAdapter attaches to the
     * future. The completer is resolved elsewhere in every branch.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                val controller = target as Hashes
                // Kind 0 does not complete here. The completer is passed to a DispatchRunnable on
                // the controller's own executor, which owns completion from then on.
                controller.executor.execute(DispatchRunnable(controller, completer, 0))
                return "triggerAePrecapture"
            }
            1 -> {
                val camera = target as ViewStateHolders
                Preconditions.checkState(
                    camera.releaseCompleter == null,
                    "Camera can only be released once, so release completer should be null on creation."
                )
                // The checkState above makes this slot write-once. A second call throws
                // IllegalStateException before the stored completer could be overwritten.
                camera.releaseCompleter = completer
                return "Release[camera=$camera]"
            }
            else -> {
                (target as androidx.camera.view.llIllll1II_2).lllIllllI1.set(completer)
                // Any kind other than 0 or 1 falls here. The completer is only stored on the
                // target, and the stored value is replaced on each call.
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * InterruptedException is declared because the billing branch sleeps in a polling loop.
     */
    @Throws(InterruptedException::class)
    override fun subscribe(emitter: Emitter<Any?>) {
        when (kind) {
            3 -> {
                val app = target as ChatApplication
                val initializer = SimpleUserCache.holder.getInstance()
                // The SimpleUserCache task is posted to the main-thread handler, so it runs after
                // this call returns and not inline.
                MainHandler.getInstance().handler.post(UiTaskRunnable(initializer, 15))
                val appConfig = AppConfigHolder.config
                // The IM client is set up only when config, config base and app key are all
                // non-null. If any is null, IM set-up is skipped silently and the branch still
                // reports success.
                if (appConfig != null) {
                    val appConfigBase = appConfig.appConfigBase
                    if (appConfigBase != null) {
                        val imAppKey = appConfigBase.imAppKey
                        if (imAppKey != null) {
                            val imManager = ImManager.getInstance()
                            if (!imManager.initialized) {
                                // The push configuration with FCM enabled is set before
                                // RongIMClient.init, and message types and listeners are
                                // registered after init.
                                val config = PushConfig.Builder().enableFCM(true).build()
                                RongPushClient.setPushConfig(config)
                                RongIMClient.init(ChatApplication.getApp(), imAppKey)
                                RongIMClient.registerMessageType(
                                    listOf(
                                        VideoMessage::class.java,
                                        CallMessage::class.java,
                                        CustomMessage::class.java,
                                        CallSignalMessage::class.java,
                                        GiftMessage::class.java
                                    )
                                )
                                RongIMClient.setConnectionStatusListener(imManager)
                                RongIMClient.setOnReceiveMessageListener(imManager)
                                RongIMClient.getInstance().setMessageExpansionListener(imManager)
                                // The initialized flag is set only after every listener is
                                // registered, so a later call sees the manager as ready only once
                                // set-up has finished.
                                imManager.initialized = true
                            }
                        }
                    }
                }
                // The push token request runs asynchronously. Its result goes through
                // TokenContinuation and then to TokenCompleteListener for this app, and failures
                // go to the shared failure logger. The emitter does not wait for it.
                FirebaseMessaging.getInstance().lllIlllllI1.lllIlllll11()
                    .continueWith(TokenContinuation.INSTANCE)
                    .addOnCompleteListener(TokenCompleteListener(app))
                    .addOnFailureListener(ResultMapper.failureLogger)
                // Lazy singleton: the null check and creation run under CacheManager.LOCK, so
                // concurrent callers get the same instance.
                val cacheManager = synchronized(CacheManager.LOCK) {
                    if (CacheManager.instance == null) {
                        CacheManager.instance = CacheManager()
                    }
                    CacheManager.instance!!
                }
                BackgroundExecutor.execute(ActionRunnable3(cacheManager, 17))
                (emitter as SingleCreate.CreateEmitter<Any?>).onSuccess(true)
                return
            }
            6 -> {
                val greetItem = target as GreetItem
                // msgType 2 resolves an image URL and 3 an audio URL, with a null url treated as
                // "". Every other type yields an empty path.
                val filePath: String = if (greetItem.msgType == 2) {
                    val imgUrl = greetItem.url
                    ViewUrlUtils.INSTANCE.resolveImageUrl(imgUrl ?: "")
                } else if (greetItem.msgType == 3) {
                    val url = greetItem.url
                    ViewUrlUtils.INSTANCE.resolveAudioUrl(url ?: "")
                } else {
                    ""
                }

                // An empty path, from an unsupported type or an empty resolution, ends the stream
                // with error code -2 and starts no download.
                if (filePath.length == 0) {
                    val notExistException = UserNotExistException(-2, "")
                    (emitter as SingleCreate.CreateEmitter<Any?>).onError(notExistException)
                } else {
                    val builder = StringBuilder()
                    val externalFilesDir = ChatApplication.getApp().getExternalFilesDir(null)
                    var absolutePath = externalFilesDir?.absolutePath
                    if (absolutePath == null) {
                        absolutePath = ""
                    }
                    val separator = File.separator
                    // Download directory: <external files dir>/.gdl/
                    val greetPath = builder.append(
                        if (!absolutePath.endsWith(separator)) absolutePath + separator else absolutePath
                    ).append("").append(".gdl").append(separator).toString()
                    val fileName = FileUtils.getFileName(filePath)
                    // AttachmentDownloadCallback receives the greet item and the emitter, so
                    // success or failure is signalled from the download callback.
                    DownloadManager.InstanceHolder.instance.download(
                        ChatApplication.getApp(), filePath,
                        greetPath, fileName, false, null, null, AttachmentDownloadCallback(greetItem, emitter as Emitter<GreetItem>)
                    )
                }
                return
            }
            7 -> {
                val except = target as String
                // The excluded string goes to the callback together with the emitter. The query
                // covers private, chatroom, group and system conversations.
                RongIMClient.getInstance().getConversationList(
                    ConversationListCallback(emitter, except),
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.CHATROOM,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.SYSTEM
                )
                return
            }
            8 -> {
                val userSource = target as UserManager
                // A uid of -1 means no current user. That case fails with error code 5 and makes
                // no network call.
                if (userSource.getCurrentUid() != -1L) {
                    // ApiClient is created on first use here without a lock.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                    val apiClient = ApiClient.instance!!
                    val userInfo = apiClient.service.getUserInfo()
                        .subscribeOn(AppSchedulers.IO)
                    // Example: uid 42 gives the cache key WF_user-info_42.
                    val cacheKey = "WF_user-info_" + userSource.getCurrentUid()
                    // The request runs on the IO scheduler, and UserInfoHandler finishes the
                    // emitter using the user manager and cache key.
                    userInfo.subscribe(UserInfoHandler(emitter as Emitter<Boolean>, userSource, cacheKey) as SingleObserver<Any>)
                } else {
                    val notExistException = UserNotExistException(5, "")
                    (emitter as SingleCreate.CreateEmitter<Any?>).onError(notExistException)
                }
                return
            }
            else -> {
                val billing = target as VipPurchaseManager
                var attempts = 0
                // Wait up to about 1.5 s for the billing connection
                while (!billing.closed) {
                    Thread.sleep(100L)
                    // Each pass sleeps 100 ms. Once attempts reaches 16, the current coin items
                    // are emitted as they are, with no product query.
                    if (++attempts > 15) {
                        val items = billing.coinItems.toTypedArray()
                        (emitter as SingleCreate.CreateEmitter<Any?>).onSuccess(items)
                        return
                    }
                }
                val skuTypes = arrayListOf("inapp", "subs")
                // The details map is cleared before both queries, so results from an earlier run
                // cannot mix with this one.
                billing.skuDetailsMap.clear()
                val vipItems = billing.coinItems
                val skuIds = ArrayList<String>()
                for (item in vipItems) {
                    val googleItemId = item.googleItemId
                    // Items with a null or empty Google item id are left out, so they are never
                    // queried.
                    if (!(googleItemId == null || googleItemId.length == 0)) {
                        skuIds.add(googleItemId)
                    }
                }
                // The same id list is queried as both "inapp" and "subs". Both listeners share the
                // skuTypes list, emitter, manager and item list.
                billing.billingHelper.querySkus(
                    "inapp", skuIds,
                    InappSkuListener(skuTypes, emitter as Emitter<Array<AppConfigCoinItem>>, billing, vipItems)
                )
                billing.billingHelper.querySkus(
                    "subs", skuIds,
                    SubsSkuListener(skuTypes, emitter as Emitter<Array<AppConfigCoinItem>>, billing, vipItems)
                )
                return
            }
        }
    }

    /**
     * The user is stored on the pop before any view update. Follow state 1 hides the city text,
     * and any other value shows it.
     */
    override fun accept(info: SimpleUserInfo) {
        val pop = target as CallCompleteXPop
        pop.mTargetUser = info
        pop.bd.nameText.text = info.nicknameAge
        pop.bd.cityText.visibility = if (info.isFollow == 1) View.GONE else View.VISIBLE
        if (pop.consumer) {
            // Runs 300 ms later, only for the user who paid for the call (the pop's consumer).
            pop.postDelayed(DispatchRunnable2(pop, info, 13), 300L)
        }
        val context = pop.context
        val avatar = info.avatar
        val request = ImageLoader.load(context, avatar ?: "")
        // The avatar request is built step by step. If any step returns null, loading stops and
        // the image view is left unchanged.
        if (request != null) {
            val withPlaceholder =
                request.placeholder(com.social.kp.pro.R.drawable.c0) as com.bumptech.glide.RequestBuilder<*>?
            if (withPlaceholder != null) {
                val withError =
                    withPlaceholder.error(com.social.kp.pro.R.drawable.c0) as com.bumptech.glide.RequestBuilder<*>?
                if (withError != null) {
                    withError.into(pop.bd.avatarImage)
                }
            }
        }
    }
}
