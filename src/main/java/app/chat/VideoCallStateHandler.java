/*
 * One-argument Kotlin function that reacts to an integer result for a pending call. A value of 0
 * starts the call with the stored CallInfo, and any other value calls hangup(3). It returns Unit,
 * as Function1 requires.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.entity.CallInfo;

public final class VideoCallStateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final VideoCallActivity activity;
    public final CallInfo callInfo;

    public VideoCallStateHandler(VideoCallActivity videoCallActivity, CallInfo callInfo) {
        super(1);
        this.activity = videoCallActivity;
        this.callInfo = callInfo;
    }

    @Override
    public Object invoke(Object o) {
        if (((Number) o).intValue() == 0) {
            this.activity.startCall(this.callInfo);
        } else {
            this.activity.hangup(3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
