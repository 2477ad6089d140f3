/*
 * Plays sounds, vibrates and shows pop-up notices for incoming instant messages, and sends call
 * messages either to the video call screen or to a hang-up request. One shared instance holds a
 * one-stream SoundPool with a message sound and a call sound, loaded at construction, plus flags
 * that decide whether an overlay notice may be shown. For a live call message, onMessage opens a
 * call session, or hangs up through ChatApi and reports the result through HangUpObserver. For
 * other messages it sounds and vibrates, then, if canNotify allows, loads the sender's profile and
 * hands it to UserInfoObserver, which posts a MessageNoticeRunnable on the main thread.
 */
package app.user

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.PermissionUtils
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.entity.HungUpInfo
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.imextend.CallMessage
import app.account.ChatApi
import app.chat.send.MessageActions
import app.country.ErrorMessages
import app.country.PrefsStore
import app.image2.AgoraEngineManager
import app.net.ApiResultSubscriber
import app.session.RxExceptions
import app.util.ChatHelper
import io.reactivex.disposables.Disposable
import scheduler.MainThreadScheduler
import app.util.CallbackObserver
import reactive.ResponseObserver
import text.MainHandler
import io.rong.imlib.model.Message
import java.util.Date

/**
 * 未读消息通知
 */
class MessageNotifier private constructor() {
    companion object {
        private var instance: MessageNotifier? = null

        /**
         * Synchronized so that callers racing on first use still get a single instance, which is
         * kept for the life of the process.
         */
        @Synchronized
        fun getInstance(): MessageNotifier {
            if (instance == null)
                instance = MessageNotifier()
            return instance!!
        }
    }

    val soundPool: SoundPool
    /**
     * Stream id that SoundPool returned when the call sound last played, kept so that ringing can
     * be addressed later; it stays 0 until a play happens, and SoundPool also returns 0 when a
     * play fails.
     */
    @JvmField var streamId = 0
    /**
     * While true, canNotify starts no new overlay permission request; onMessage sets it just
     * before loading a notice.
     */
    @JvmField var notifying = false  // public: CustomPushMessageReceiver sets it too
    val messageSoundId: Int
    val callSoundId: Int
    /**
     * Starts true and is checked only on M and above, where it follows the overlay permission and
     * later the permission request callbacks.
     */
    @JvmField var canShowNotify = true

    init {
        // With at most one stream, a new sound can cut off the one that is still playing.
        soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build())
                .build()
        val application = ChatApplication.getInstance2()
        // load returns an id at once while decoding goes on, and playing an id that is not ready
        // yet gives silence.
        messageSoundId = soundPool.load(application.assets.openFd("message.mp3"), 1)
        callSoundId = soundPool.load(application.assets.openFd("call.mp3"), 1)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            canShowNotify = PermissionUtils.isGrantedDrawOverlays()
        }
    }

    /**
     * Plays the call sound once, 100 ms later on the main handler, and saves its stream id in
     * streamId.
     */
    fun scheduleSound() {
        MainHandler.handler.postDelayed(Runnable {
            streamId = soundPool.play(callSoundId, 1f, 1f, 1, 0, 1f)
        }, 100)
    }

    fun notifyVoiceAndVibrate() {
        //是否允许声音
        val open_voice = PrefsStore.instance.getBoolean2("open_message_notify_voice", true)

        //声音
        if (open_voice) {
            MainHandler.handler.postDelayed(Runnable {
                soundPool.play(messageSoundId, 1f, 1f, 1, 0, 1f)
            }, 100)
        }
        //是否允许震动
        val open_vibrate = PrefsStore.instance.getBoolean2("open_message_notify_vibrate", true)
        //描述震动的数字数组，第一个参数为等待多久(ms)后开始震动，后面的为一组一组震动的开启和关闭时间(ms)
        val pattern = longArrayOf(200, 100)

        //震动
        if (open_vibrate) {
            val vibrator = ChatApplication.getInstance2().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(pattern, -1) //表示震动波形不重复(只震动一次)
        }
    }

    fun onMessage(message: Message) {
        if (message.content is CallMessage) { //在这里单独处理呼叫消息
            val callMessage = message.content as CallMessage
            // Expired call messages are dropped without ringing or hanging up.
            if (callMessage.isEnd(message.expansion)) //已过期的呼叫消息
                return
            val userManager = UserManager.getInstance()
            val uid = userManager.imUidToUid(message.senderUserId)
            // When the session opens, the call screen starts with the payload's cover, video, call
            // id, coin, channel and token.
            if (AgoraEngineManager.getInstance().beginSession(callMessage.mUid.toLong())) {
                AgoraEngineManager.getInstance().setMessageUid(message)
                ChatHelper.startVideoCallActivity(null, uid, message.senderUserId, 0, callMessage.mCover, callMessage.mVideo, callMessage.mCallId, callMessage.mCoin, callMessage.mChannel, callMessage.mToken, "call_message")
            } else {
                // Only messages that carry an expansion send a hang-up; the subscriber's tag
                // embeds the call id.
                if (message.expansion != null) { //无法开始通话，挂断
                    if (ChatApi.instance == null) {
                        ChatApi.instance = ChatApi()
                    }
                    ChatApi.instance!!.hangUp(callMessage.mCallId, 4).subscribe(HangUpObserver(message, "WF_hung_up_" + callMessage.mCallId))
                }
            }
            return
        }
        val activity = ChatApplication.getInstance2().currentActivity
        if (activity is ChatActivity) { //在聊天中进，而且是当前联系人，那么，不显示通知
            val imUid = activity.chatUser?.imUid
            if (imUid == message.senderUserId) {
                return
            }
        }
        // Sound and vibration happen even when canNotify then refuses the visual notice.
        notifyVoiceAndVibrate()
        if (canNotify()) {
            notifying = true
            val fromId = message.targetId
            //显示notification
            val user = MessageActions.format(message.content, false)

            val single = SimpleUserCache.holder.getInstance().loadByUid(fromId)
            val scheduler = MainThreadScheduler.from(Looper.getMainLooper())
            val observer = UserInfoObserver(fromId, user, message, this)
            // A NullPointerException is rethrown as it is, and any other failure is passed through
            // RxExceptions.wrapFailure and then thrown.
            try {
                single.subscribe(CallbackObserver.CallbackObserverImpl(observer, scheduler))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw RxExceptions.wrapFailure(e, "subscribeActual failed", e)
            }
        }
    }

    /**
     * Example: with the preference true, canShowNotify false and notifying false on M or above, a
     * permission request starts, notifying becomes true and the result is false, and the
     * listener's answer decides later calls. With the preference false, the result is false and no
     * request is made.
     */
    fun canNotify(): Boolean {
        val can = PrefsStore.instance.getBoolean2("show_message_notify", true)
        if (can) {
            if (!canShowNotify) {
                if (!notifying && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //检查弹窗权限
                    notifying = true
                    val listener = object : PermissionUtils.SimpleCallback {
                        override fun onDenied() {
                            canShowNotify = false
                        }

                        override fun onGranted() {
                            canShowNotify = true
                        }
                    }
                    // Asks for the draw-over-apps permission; the answer comes to the listener.
                    PermissionUtils.requestDrawOverlays(listener)
                }
                return false
            }
        }
        return can
    }

    /**
     * Only a successful profile load leads to a notice, because errors are ignored.
     */
    private class UserInfoObserver(private val fromId: String, private val user: String, private val message: Message, private val notifier: MessageNotifier) : ResponseObserver<SimpleUserInfo> {
        override fun onSubscribe(d: Disposable) {}

        override fun onSuccess(t: SimpleUserInfo) {
            val application = ChatApplication.getInstance2()
            // birthday is in seconds, so it is multiplied by 1000 for Date's milliseconds. The
            // 1900 offset of Date.year cancels in the subtraction, so the result is a plain
            // difference of calendar years, for example "Ann, 25".
            val ageString = "${t.nickname}, ${Date().year - Date(t.birthday * 1000).year}"

            MainHandler.post(MessageNoticeRunnable(fromId, t, ageString, user,
                    application, message, notifier))

        }

        override fun onError(e: Throwable) {}
    }

    class HangUpObserver(private val message: Message, s: String) : ApiResultSubscriber<HungUpInfo>(s) {
        /**
         * A null result sends nothing; otherwise a call status is sent using the message's uId and
         * the hang-up type and uid.
         */
        override fun handleData(t: HungUpInfo?) {
            if (t != null) {
                MessageActions.instance.sendCallStatus(message.uId, 3, 0,
                        t.eType, t.hangupUid)
            }
        }

        override fun logApiError(errorCode: Int, errorString: String, data: HungUpInfo?) {
            super.logApiError(errorCode, errorString, data)

            // The code and its text from ErrorMessages are logged under the tag zp_net, after the
            // base class has handled the error.
            val errorMessage = "$errorCode: ${
                ErrorMessages.instance.getMessage(errorCode, null)
            }"
            Log.e("zp_net", errorMessage)
        }
    }
}
