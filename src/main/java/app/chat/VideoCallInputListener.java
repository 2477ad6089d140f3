/*
 * Sends text typed into the video-call input popup as a chat message to the call's target, and
 * ignores empty input.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.dialog.InputSimpleXPop;

import app.chat.entity.TextMessage2;
import app.chat.send.MessageActions;

public final class VideoCallInputListener implements InputSimpleXPop.TextAction {
    public final VideoCallActivity activity;

    public VideoCallInputListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void onConfirm(String input) {
        if (input.length() > 0) {
            // The text is wrapped in a TextMessage2 and sent to activity.targetId, with the
            // literal 1 passed as is.
            MessageActions.companion.get().sendText(this.activity.targetId, 1, new TextMessage2(input));
        }
    }
}
