/*
 * Shows a floating chat notice for an incoming message. run() builds a FloatChatNotice from the
 * sender's details, binds it, and places it in a full-width FloatPopup that is 112 dp tall and
 * shifted up by the same amount. It then shows the popup and passes data and tag to the notice.
 * Errors raised while building or showing the popup are logged under the tag "zp_msg_notify", and
 * the permission outcome goes to a MarkDoneCallback built from owner.
 */
package app.user;

import android.util.Log;

import app.floatwindow.FloatPopup;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.chat_item.FloatChatNotice;

public final class FloatNoticeRunnable implements Runnable {
    public final ChatApplication context;
    public final String content;
    public final String data;
    public final String fromId;
    public final String nicknameAge;
    public final MessageNotifier owner;
    public final SimpleUserInfo user;
    public final String tag;

    public FloatNoticeRunnable(String fromId, SimpleUserInfo user, String nicknameAge, String content, 
                       ChatApplication context, String tag, String data, MessageNotifier owner) {
        this.fromId = fromId;
        this.user = user;
        this.nicknameAge = nicknameAge;
        this.content = content;
        this.context = context;
        this.tag = tag;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String fromId = this.fromId;
        SimpleUserInfo user = this.user;
        String nicknameAge = this.nicknameAge;
        String content = this.content;
        ChatApplication context = this.context;
        String tag = this.tag;
        String data = this.data;
        MessageNotifier owner = this.owner;
        
        FloatChatNotice notice;
        String avatar;
        
        notice = new FloatChatNotice(
            ChatApplication.companion.getInstance(),
            fromId,
            (avatar = user.getAvatar()) == null ? "" : avatar,
            nicknameAge,
            content,
            androidx.camera.lifecycle.Clock.currentTimeMillis()
        );
        
        // Binding happens outside the try, so an exception here propagates out of run() instead of
        // being logged.
        BaseBindWidget.bind(notice);
        
        try {
            FloatPopup.Builder popup = new FloatPopup.Builder(context);
            
            popup.view = notice;
            // Converts dp to pixels with rounding. At density 2.0 the height is 224 + 0.5,
            // truncated to 224. The offset is -224 + 0.5 = -223.5, and the int cast truncates
            // toward zero to give -223.
            popup.height = (int) (ChatApplication.companion.getInstance().getResources().getDisplayMetrics().density * 112.0f + 0.5f);
            popup.width = ChatApplication.companion.getInstance().getResources().getDisplayMetrics().widthPixels;
            popup.offsetY = (int) (ChatApplication.companion.getInstance().getResources().getDisplayMetrics().density * -112.0f + 0.5f);
            popup.moveMode = 1;
            popup.startMargin = 0;
            popup.endMargin = 0;
            popup.tag = tag;
            popup.permissionListener = new MarkDoneCallback(owner);
            
            popup.show();
            // The notice content is filled in only after the popup has been shown.
            notice.showNotice(data, tag);
            
        } catch (Exception e) {
            // A null exception message is replaced with an empty string so the log call always
            // receives text.
            String msg = e.getMessage();
            if (msg == null) {
                msg = "";
            }
            Log.e("zp_" + "msg_notify", msg);
        }
    }
}
