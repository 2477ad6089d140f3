/*
 * Receives a File and asks the chat activity to send message type 2 to the stored user. The call
 * carries the stored path, the user's IM id as target, the user's uid and the file's absolute
 * path, followed by an empty string and 0.
 */
package app.chat;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.SimpleUserInfo;

import java.io.File;

import func.ValueReceiver;
import kotlin.jvm.internal.Intrinsics;

public final class FileUploadCallback implements ValueReceiver {
    public final ChatActivity activity;
    public final String path;
    public final SimpleUserInfo userInfo;

    public FileUploadCallback(ChatActivity chatActivity, String str, SimpleUserInfo simpleUserInfo) {
        this.activity = chatActivity;
        this.path = str;
        this.userInfo = simpleUserInfo;
    }

    @Override
    public final void receive(Object obj) {
        ChatActivity chatActivity = this.activity;
        String path = this.path;
        SimpleUserInfo simpleUserInfo = this.userInfo;
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        Intrinsics.checkNotNullParameter(simpleUserInfo, "$ui");
        Intrinsics.checkNotNullExpressionValue(path, "path");
        String imUid = simpleUserInfo.getImUid();
        // A missing IM id becomes an empty target string rather than null.
        String targetId = imUid == null ? "" : imUid;
        long uid = simpleUserInfo.getUid();
        // Both the original path and the received file's absolute path reach sendMessage.
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "fi.absolutePath");
        chatActivity.sendMessage(2, path, targetId, uid, absolutePath, "", 0);
    }
}
