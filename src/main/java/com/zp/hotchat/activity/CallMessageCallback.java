/*
 * Handles the send result of a call message for VideoCallActivity. On success it records the sent
 * message with the AgoraEngineManager instance and broadcasts it on EventBus as event 104. On
 * failure it shows a toast, logs the error code, still records any message it received, and closes
 * the activity.
 */
package com.zp.hotchat.activity;

import android.util.Log;

import com.social.kp.pro.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import app.chat.event.MessageEvent;

import app.image2.AgoraEngineManager;

import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public final class CallMessageCallback implements IRongCallback.ISendMessageCallback {

    public final VideoCallActivity activity;

    public CallMessageCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        // Null results are dropped, so neither the engine nor EventBus subscribers see a null
        // message.
        if (message == null) return;
        AgoraEngineManager.INSTANCE.getInstance().setMessageUid(message);
        EventBus.getDefault().post(new MessageEvent(104, message));
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        ToastHelper.INSTANCE.showDefault(R.string.ml);
        String msg = "call message sent error, code [" + errorCode + "]";
        Log.e("zp_" + "video_call", msg);
        if (message != null) {
            AgoraEngineManager.INSTANCE.getInstance().setMessageUid(message);
        }
        activity.finish();
    }
}
