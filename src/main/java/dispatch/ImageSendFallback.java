package dispatch;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.SimpleUserInfo;

import io.reactivex.functions.Consumer;

/**
 * Failure callbacks that still send what they can, chosen by kind.
 * 2 (ChatActivity): compressing a picked picture failed; the original picture is sent as an image
 *   message (type 2), the original also standing as its thumbnail (app.chat.FileUploadCallback
 *   sends the compressed copy there on success).
 */
public final class ImageSendFallback implements Consumer<Throwable> {
    public final Object target;
    public final String path;
    public final SimpleUserInfo userInfo;
    public final int kind;

    public ImageSendFallback(Object target, String path, SimpleUserInfo userInfo, int kind) {
        this.target = target;
        this.path = path;
        this.userInfo = userInfo;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            case 2: {
                ChatActivity activity = (ChatActivity) target;
                String imUid = userInfo.getImUid();
                activity.sendMessage(2, path, imUid == null ? "" : imUid, userInfo.getUid(), path, "", 0);
                return;
            }
            default:
                throw new IllegalStateException("ImageSendFallback: no branch for kind " + kind);
        }
    }
}
