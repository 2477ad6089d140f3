/*
 * Handles notifications from the io.rong push SDK and routes the user to screens through
 * DeepLinkRouter URLs. Clicking a private-conversation notification opens the chat screen, or the
 * video call screen for call messages, using the call id from the push data. Arriving
 * notifications are acted on only while the app is in the foreground. Call messages then open the
 * call screen unless it is already showing. Other messages trigger sound and vibration and, when
 * the notifier allows, load the sender through the user cache and hand the result to a main-thread
 * callback.
 */
package com.zp.hotchat.model;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.VideoCallActivity;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;

import app.user.LoginSuccessCallback;
import app.user.UserManager;
import app.user.DeepLinkRouter;
import app.user.MessageNotifier;
import app.user.SimpleUserCache;

import app.chat.send.MessageSender;

import app.util.CallbackObserver;

import app.net.call.ApiCall;
import io.reactivex.Scheduler;

import scheduler.MainThreadScheduler;

import kotlin.jvm.internal.Intrinsics;

import app.session.RxExceptions;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "cpmr";

    /**
     * 私聊通知被点击时，打开聊天界面；通话消息则打开视频通话界面
     *
     * @param context
     * @param pushType
     * @param message  点击的消息
     * @return 始终返回 true
     */
    @Override
    public boolean onNotificationMessageClicked(
            Context context, PushType pushType, PushNotificationMessage message) {
        // Clicks on notifications from other conversation types do nothing but still report the
        // click as handled.
        if (message.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
            // Any object name other than "RC:CallMessage" counts as a chat message and opens
            // ChatActivity for the target id.
            if (!message.getObjectName().equals("RC:CallMessage")) {
                //跳转聊天界面
                HashMap param = new HashMap();
                param.put("im_uid",message.getTargetId());
                String url = DeepLinkRouter.Companion.getInstance().buildUrl(ChatActivity.class, param);
                DeepLinkRouter.Companion.getInstance().navigate(Uri.parse(url),null);
            }
            else{
                try {
                    JSONObject extra = new JSONObject(message.getPushData());
                    // call_id defaults to 0 when the key is absent; push data {"call_id":42} puts
                    // "42" in the URL, and {} puts "0".
                    long callId = 0;
                    if(extra.has("call_id")){
                        callId = extra.getLong("call_id");
                    }

                    String im_uid = message.getTargetId();
                    // The call screen gets both the numeric uid derived from the IM id and the IM
                    // id itself, all as strings.
                    long uid = UserManager.Companion.getInstance().imUidToUid(im_uid);
                    HashMap param = new HashMap();
                    param.put("uid",""+uid);
                    param.put("im_uid",im_uid);
                    param.put("call_id",""+callId);
                    String url = DeepLinkRouter.Companion.getInstance().buildUrl(VideoCallActivity.class, param);
                    DeepLinkRouter.Companion.getInstance().navigate(Uri.parse(url),null);
                }catch (JSONException exception){
                    Log.e(TAG, "JSONException " + exception.getMessage());
                }
            }
        }

        return true;
    }

    /**
     * 收到推送消息时回调；仅在应用处于前台时处理
     *
     * @param context              上下文
     * @param pushType             推送类型
     * @param pushNotificationMessage 消息实体
     * @return 应用在前台时返回 true，否则返回 false
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType
            , PushNotificationMessage pushNotificationMessage) {

        // Pending sends are processed first, and only while the app is in the foreground.
        if(ChatApplication.companion.getInstance().foreground){
            MessageSender.instance.process();
        }
        else{
            // In the background the method returns false before touching the notifier or opening
            // any screen.
            return false;
        }

        // Fails with an exception if the message is null, before any field is read.
        Intrinsics.checkNotNullParameter(pushNotificationMessage,"pushNotificationMessage");
        MessageNotifier notifier = MessageNotifier.Companion.getInstance();

        String imuid = pushNotificationMessage.getTargetId();
        String content = pushNotificationMessage.getPushContent();
        String data = pushNotificationMessage.getPushData();
        String message_id = pushNotificationMessage.getPushId();
        String objName = pushNotificationMessage.getObjectName();
        if(objName.equals("RC:CallMessage")){
            // Skips navigation when a call screen is already current, so a second call screen is
            // not opened on top of it.
            if(!(ChatApplication.companion.getInstance().currentActivity instanceof VideoCallActivity)){
                //打开通话界面
                try {
                    JSONObject extra = new JSONObject(data);
                    long callId = 0;
                    if(extra.has("call_id")){
                        callId = extra.getLong("call_id");
                    }

                    long uid = UserManager.Companion.getInstance().imUidToUid(imuid);
                    HashMap param = new HashMap();
                    param.put("uid",""+uid);
                    param.put("im_uid",imuid);
                    param.put("call_id",""+callId);
                    String url = DeepLinkRouter.Companion.getInstance().buildUrl(VideoCallActivity.class, param);
                    DeepLinkRouter.Companion.getInstance().navigate(Uri.parse(url),null);
                }catch (Exception e){
                    Log.e(Intrinsics.stringPlus("zp_","msg_notify"),e.getMessage() != null ? e.getMessage() :"");
                }
            }

        }
        else {
            // Sound and vibration run for every non-call message, even when canNotify later
            // refuses a notification.
            notifier.notifyVoiceAndVibrate();
            if (notifier.canNotify()) {
                // 标记为正在通知
                notifier.notifying = true;
                ApiCall conv = SimpleUserCache.holder.get().loadByUid(imuid);
                // The observer is given the main looper's scheduler so the callback runs on the UI
                // thread.
                Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
                LoginSuccessCallback callback = new LoginSuccessCallback(imuid, content, message_id, data, notifier);
                try {
                    // A NullPointerException is rethrown as is; any other Throwable from
                    // subscribing is wrapped with RxExceptions.wrap.
                    conv.subscribe(new CallbackObserver.CallbackObserverImpl(callback, scheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw RxExceptions.wrap(e, "subscribeActual failed", e);
                }
            }
        }
        // Reached for every foreground notification, whether or not a screen was opened or a
        // notification shown.
        return true;
    }
}
