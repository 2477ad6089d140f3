/*
 * Runs one of two video call actions, picked by the constructor used: the first shows a toast for
 * a string resource and then finishes the activity, and the second handles a remote user by uid.
 * For that uid, the call moves to state 1, the engine's remote video is set up with a null view,
 * and call event 8 goes to the listener, but only when the uid has remote state 1 and is still in
 * the remote list.
 */
package app.chat;

import android.widget.Toast;

import app.callbacks.ActionRunnable;
import app.image2.AgoraEngineManager;
import app.util.ToastHelper;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.VideoCallActivity;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EndCallToastRunnable implements Runnable {
    // 0 when built with (resId, activity), 1 when built with (activity, uid)
    public final int action;
    public final int value;
    public final VideoCallActivity activity;

    public EndCallToastRunnable(int resId, VideoCallActivity videoCallActivity) {
        this.action = 0;
        this.value = resId;
        this.activity = videoCallActivity;
    }

    public EndCallToastRunnable(VideoCallActivity videoCallActivity, int uid) {
        this.action = 1;
        this.activity = videoCallActivity;
        this.value = uid;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                int resId = this.value;
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ChatApplication.Companion app = ChatApplication.Companion;
                String string = app.getContext().getResources().getString(resId);
                Intrinsics.checkNotNullExpressionValue(string, "context ?: ChatApplicati\u2026esources.getString(resId)");
                // An empty string skips the toast, but the activity is still finished.
                if (string.length() != 0) {
                    try {
                        // The shared toast is created once with the application context and long
                        // duration, and is then reused by replacing its text.
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(app.getContext(), string, 1);
                        } else {
                            toast.setText(string);
                        }
                        Toast current = ToastHelper.toast;
                        if (current != null) {
                            current.show();
                        }
                    } catch (Exception e) {
                        // If the toast fails, the text is passed to a runnable posted through the
                        // application's main thread helper.
                        ChatApplication.Companion.runOnMainThread(new ActionRunnable(string, 21));
                    }
                }
                activity.finish();
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                int uid = this.value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                long remoteUid = uid;
                // The removal sits in the condition, so the uid leaves the list only when its
                // state is 1. A second run for the same uid finds nothing to remove and does
                // nothing.
                if (activity.getRemoteState(remoteUid) == 1 && activity.remoteUids.remove(Long.valueOf(remoteUid))) {
                    activity.setCallState(1);
                    AgoraEngineManager.EngineHolder companion = AgoraEngineManager.Companion;
                    RtcEngine rtcEngine = companion.getInstance().rtcEngine;
                    if (rtcEngine != null) {
                        rtcEngine.setupRemoteVideo(new VideoCanvas(null, 1, (int) remoteUid));
                    }
                    AgoraEngineManager.CallListener listener = companion.getInstance().callListener;
                    if (listener != null) {
                        listener.onCallEvent(8);
                    }
                }
                return;
            }
        }
    }
}
