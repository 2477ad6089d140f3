/*
 * Shows a floating notice for a received IM message, in the same layout as FloatNoticeRunnable:
 * full width, 112 dp tall, shifted up by 112 dp. The message UId serves as the popup tag and the
 * notice tag. When the float permission is granted, NoticeFlagCallback sets owner.canShowNotify.
 * All construction runs inside the try, so any failure is swallowed without logging.
 */
package app.user;

import app.floatwindow.FloatPopup;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.chat_item.FloatChatNotice;

import io.rong.imlib.model.Message;

import java.util.Date;

public final class MessageNoticeRunnable implements Runnable {
    public final ChatApplication context;
    public final String content;
    public final String fromId;
    public final Message message;
    public final String nicknameAge;
    public final MessageNotifier owner;
    public final SimpleUserInfo user;

    public MessageNoticeRunnable(String fromId, SimpleUserInfo user, String nicknameAge, String content, 
                        ChatApplication context, Message message, MessageNotifier owner) {
        this.fromId = fromId;
        this.user = user;
        this.nicknameAge = nicknameAge;
        this.content = content;
        this.context = context;
        this.message = message;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String fromId = this.fromId;
        SimpleUserInfo user = this.user;
        String nicknameAge = this.nicknameAge;
        String content = this.content;
        ChatApplication context = this.context;
        Message message = this.message;
        MessageNotifier owner = this.owner;
        
        try {
            ChatApplication application = ChatApplication.companion.getInstance();
            String avatar = user.getAvatar();
            // The timestamp is taken when run() executes, not when the message arrived.
            long currentTime = new Date().getTime();
            FloatChatNotice notice = new FloatChatNotice(
                application,
                fromId,
                avatar == null ? "" : avatar,
                nicknameAge,
                content,
                currentTime
            );
            
            BaseBindWidget.bind(notice);
            
            FloatPopup.Builder popup = new FloatPopup.Builder(context);
            popup.view = notice;
            // Rounded dp-to-pixel conversion: at density 3.0 the height is 336.5, truncated to
            // 336.
            popup.height = (int) (ChatApplication.companion.getInstance().getResources().getDisplayMetrics().density * 112.0f + 0.5f);
            popup.width = ChatApplication.companion.getInstance().getResources().getDisplayMetrics().widthPixels;
            popup.offsetY = (int) (ChatApplication.companion.getInstance().getResources().getDisplayMetrics().density * -112.0f + 0.5f);
            popup.moveMode = 1;
            popup.startMargin = 0;
            popup.endMargin = 0;
            // A null UId becomes an empty tag. The UId is read twice here and again below.
            popup.tag = message.getUId() == null ? "" : message.getUId();
            popup.permissionListener = new NoticeFlagCallback(owner);
            
            popup.show();
            
            // No extra data is passed; only the message UId is given as the tag.
            notice.showNotice("", message.getUId() == null ? "" : message.getUId());
            
        } catch (Exception ignored) {
        }
    }
}
