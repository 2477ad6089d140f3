/*
 * When the send API returns data, sends the chat message through the IM library as a private
 * conversation message. messageType chooses the content: 1 is text, 2 is image, 3 is HQ voice and
 * 4 is video, and any other value sends nothing. content holds either the text or a local file
 * path, thumb holds an optional thumbnail path, and duration holds the media length. For text, a
 * non-empty extra is Base64-encoded and attached, and the input box is cleared on the UI thread.
 * An API error with code 2002 also logs an event with the chat user's uid.
 */
package app.chat;

import android.net.Uri;
import android.util.Base64;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.imextend.VideoMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.im.ImManager;
import app.chat.send.MessageSender;
import app.net.ApiResultSubscriber;
import app.session.EventLogger;
import app.util.CryptoUtils;
import kotlin.text.Charsets;
import pair.KeyValuePair;
import kotlin.jvm.internal.Intrinsics;
import util.MapFactory;

public final class MessageSendCallback extends ApiResultSubscriber {
    public final ChatActivity activity;
    public final String content;
    public final int duration;
    public final String extra;
    public final int messageType;
    public final String targetId;
    public final String thumb;

    /**
     * str is passed to the superclass; the other arguments are stored unchanged for handleData.
     */
    public MessageSendCallback(int messageType2, String targetId2, String content2, String extra2, ChatActivity chatActivity, String thumb2, int duration2, String str) {
        super(str);
        this.messageType = messageType2;
        this.targetId = targetId2;
        this.content = content2;
        this.extra = extra2;
        this.activity = chatActivity;
        this.thumb = thumb2;
        this.duration = duration2;
    }

    @Override
    public void handleData(Object data) {
        // Type 1 is handled in the else branch. Types 2, 3 and 4 each build their own content, and
        // any other value leaves the input untouched.
        int i = this.messageType;
        if (i != 1) {
            if (i == 2) {
                ImManager.Companion.getInstance();
                String targetId = this.targetId;
                String filePath = this.content;
                String thumb = this.thumb;
                Intrinsics.checkNotNullParameter(targetId, "targetId");
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                Intrinsics.checkNotNullParameter(thumb, "thumb");
                String localUri = Intrinsics.stringPlus("file://", filePath);
                ImageMessage imageMessage = ImageMessage.obtain();
                imageMessage.setLocalUri(Uri.parse(localUri));
                // An empty thumb leaves the thumbnail URI unset; the same rule applies to video
                // below.
                if (thumb.length() > 0) {
                    imageMessage.setThumUri(Uri.parse(Intrinsics.stringPlus("file://", thumb)));
                }
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, imageMessage);
                Intrinsics.checkNotNullExpressionValue(message, "message");
                MessageSender.sendMessage(message);
            } else if (i == 3) {
                ImManager.Companion.getInstance();
                String targetId = this.targetId;
                String filePath = this.content;
                int duration = this.duration;
                Intrinsics.checkNotNullParameter(targetId, "targetId");
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                // Duration is passed through as given, and voice messages go through
                // sendVoiceMessage rather than sendMessage.
                HQVoiceMessage voiceMessage = HQVoiceMessage.obtain(Uri.parse(Intrinsics.stringPlus("file://", filePath)), duration);
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, voiceMessage);
                Intrinsics.checkNotNullExpressionValue(message, "message");
                MessageSender.sendVoiceMessage(message);
            } else if (i == 4) {
                ImManager.Companion.getInstance();
                String targetId = this.targetId;
                String filePath = this.content;
                String thumb = this.thumb;
                int duration = this.duration;
                Intrinsics.checkNotNullParameter(targetId, "targetId");
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                Intrinsics.checkNotNullParameter(thumb, "thumb");
                // Video is built from the file URI and duration and sent through sendVideoMessage.
                VideoMessage videoMessage = VideoMessage.obtain(Uri.parse(Intrinsics.stringPlus("file://", filePath)), duration);
                if (thumb.length() > 0) {
                    videoMessage.setThumbUri(Uri.parse(Intrinsics.stringPlus("file://", thumb)));
                }
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, videoMessage);
                Intrinsics.checkNotNullExpressionValue(message, "message");
                MessageSender.sendVideoMessage(message);
            }
        } else {
            ImManager.Companion.getInstance();
            String targetId = this.targetId;
            String text = this.content;
            String extra = this.extra;
            Intrinsics.checkNotNullParameter(targetId, "targetId");
            Intrinsics.checkNotNullParameter(text, "content");
            Intrinsics.checkNotNullParameter(extra, "extra");
            MessageContent textMessage = TextMessage.obtain(text);
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
            // An empty extra leaves the message extra unset; otherwise the extra is encoded first.
            if (extra.length() > 0) {
                CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
                String encodedExtra = null;
                try {
                    if (extra.length() != 0) {
                        // The bytes use UTF-8. Base64 output is ASCII, so
                        // reading it back as UTF-8 is exact.
                        byte[] bytes = extra.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        // Flag 8 is Base64.URL_SAFE, so - and _ replace + and /, while padding and
                        // line wrapping stay on.
                        byte[] encoded = Base64.encode(bytes, 8);
                        Intrinsics.checkNotNullExpressionValue(encoded, "encode");
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                        encodedExtra = new String(encoded, charset);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textMessage.setExtra(encodedExtra);
            }
            Intrinsics.checkNotNullExpressionValue(message, "message");
            MessageSender.sendMessage(message);
            ChatActivity chatActivity = this.activity;
            // clears the input once the text has been handed to the sender
            chatActivity.runOnUiThread(() -> {
                // Setting null text empties the field, and pendingText is cleared along with it.
                chatActivity.getBinding().commentInput.setText((CharSequence) null);
                chatActivity.pendingText = null;
            });
        }
    }

    @Override
    public void logApiError(int code, String msg, Object data) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.logApiError(code, msg, data);
        // The base class logs every error first, and only code 2002 adds the event log. With no
        // chat user, the uid is logged as 0.
        if (code == 2002) {
            SimpleUserInfo chatUser = this.activity.chatUser;
            EventLogger.log(MapFactory.mapOf(new KeyValuePair<>("from-uid", String.valueOf(chatUser == null ? 0L : chatUser.getUid())), new KeyValuePair<>("source", "client_chat")));
        }
    }
}
