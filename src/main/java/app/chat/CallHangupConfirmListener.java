/*
 * Confirms a hang-up from the call screen's dialog. When the activity holds call info that is not
 * a greeting call, it first sends a private Rong IM signal message with code 99 and the call id to
 * the call's target, so the other side learns of the hang-up. In every case it then ends the call
 * locally with hangUp(1). Closing or cancelling the dialog does nothing.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.imextend.CallSignalMessage;

import app.chat.send.StringExtensions;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import kotlin.jvm.internal.Intrinsics;

public final class CallHangupConfirmListener implements ConfirmXPop.ConfirmListener {

    public final VideoCallActivity callActivity;

    @Override
    public void onConfirm() {
        CallInfo callInfo = callActivity.callInfo;
        // A null callInfo or a greeting call skips the signal but still falls through to the local
        // hang-up below.
        if (callInfo != null && !callInfo.isGreet()) {
            String targetUid = callInfo.getTargetIMUid();
            CallSignalMessage signalMessage = CallSignalMessage.obtain(99, callInfo.getCallId(), "");
            Intrinsics.checkNotNullExpressionValue(signalMessage, "obtain(\n                \u2026                        )");
            Intrinsics.checkNotNullParameter(targetUid, "");
            Message message = Message.obtain(targetUid, Conversation.ConversationType.PRIVATE, signalMessage);
            // The send result goes to a StringExtensions callback built with null; no send or
            // error callbacks are passed.
            RongIMClient.getInstance().sendMessage(message, null, null, new StringExtensions(null));
        }
        callActivity.hangUp(1);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onCancel() {
    }

    public CallHangupConfirmListener(VideoCallActivity callActivity) {
        this.callActivity = callActivity;
    }
}
