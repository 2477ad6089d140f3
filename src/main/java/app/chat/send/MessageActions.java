package app.chat.send;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.CustomMessage;
import com.zp.hotchat.imextend.GiftMessage;
import com.zp.hotchat.imextend.VideoMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.entity.TextMessage2;
import app.im.ImManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

/**
 * The chat's message actions on the IM client: a worker handler on which the chat screen builds
 * and sends its messages, the extend messages of a video call (a CustomMessage of a type with a
 * JSON payload: 1 text, 6 gift), a call message's status kept in its expansion (status, duration,
 * end_type, hang_up_uid), and the one-line preview of a message for the conversation list and
 * the notification.
 */
public final class MessageActions {
    /** Message types of ChatActivity.sendMessage: 1 text, 2 image, 3 voice, 4 video. */
    public static final List<Integer> supportedTypes = Arrays.asList(1, 2, 3, 4);
    /** The types whose content is a local file path that must exist before sending. */
    public static final List<Integer> fileTypes = Arrays.asList(2, 3, 4);

    public static final MessageActions instance = new MessageActions();
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    /** Runs the chat's message building and sending, away from the main thread. */
    public final Handler handler;

    private MessageActions() {
        HandlerThread thread = new HandlerThread("message-actions");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static MessageActions instance() {
        return instance;
    }

    public static MessageActions get() {
        return instance;
    }

    public static MessageActions getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public MessageActions getInstance() {
            return instance;
        }

        public MessageActions get() {
            return instance;
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static MessageActions getInstance() {
            return instance;
        }
    }

    /** True while the IM client is connected. */
    public boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /** Messages can be sent and inserted once the IM client is connected. */
    public boolean isReady() {
        return isConnected();
    }

    /** A message put into the store locally (e.g. a greet) is handed on as a received one. */
    public boolean onReceived(Message message, int left) {
        return ImManager.getInstance().onReceived(message, left);
    }

    /** A text typed during a video call: an extend message of type 1 carrying {"content": text}. */
    public void sendText(String targetId, int type, TextMessage2 text) {
        sendCustomizationExtendMessage(targetId, type, text);
    }

    /** Sends payload as JSON in a CustomMessage of the given type to the private conversation. */
    public void sendCustomizationExtendMessage(String targetId, int type, Object payload) {
        CustomMessage content = CustomMessage.obtain(type, new Gson().toJson(payload));
        MessageSender.sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content));
    }

    /** Records the end of a call on its call message (found by uid) and reports it to the rows. */
    public void sendCallStatus(String messageUId, int status, int duration, int endType, long hangupUid) {
        updateCallStatus(messageUId, status, duration, endType, hangupUid);
    }

    /**
     * Stores status, duration and end type (and the hanging-up user when known, not 0) in the
     * expansion of the call message with that uid; an empty uid changes nothing.
     */
    public void updateCallStatus(String messageUId, int status, int duration, int endType, long hangupUid) {
        if (messageUId == null || messageUId.length() == 0) {
            return;
        }
        Map<String, String> expansion = new HashMap<>();
        expansion.put("status", String.valueOf(status));
        expansion.put("duration", String.valueOf(duration));
        expansion.put("end_type", String.valueOf(endType));
        if (hangupUid != 0L) {
            expansion.put("hang_up_uid", String.valueOf(hangupUid));
        }
        RongIMClient.getInstance().updateMessageExpansion(expansion, messageUId, null);
    }

    /** The preview of a conversation's last message; self tells whether the user sent it. */
    public static String getPreview(Message message, boolean self) {
        return message == null ? "" : format(message.getContent(), self);
    }

    /**
     * One line for a message content: a text's own words, a bracketed kind for media, gifts and
     * calls (an own call reads as outgoing, another's as incoming), the unsupported-message text
     * otherwise. A type-0 custom message (the chat's hint line) has no preview.
     */
    public static String format(MessageContent content, boolean self) {
        int resId;
        if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            return text == null ? "" : text;
        } else if (content instanceof ImageMessage) {
            resId = R.string.chat_preview_image;
        } else if (content instanceof HQVoiceMessage) {
            resId = R.string.chat_preview_voice;
        } else if (content instanceof VideoMessage || content instanceof SightMessage) {
            resId = R.string.chat_preview_video;
        } else if (content instanceof GiftMessage) {
            resId = R.string.chat_preview_gift;
        } else if (content instanceof CallMessage) {
            resId = self ? R.string.chat_preview_call_out : R.string.chat_preview_call_in;
        } else if (content instanceof LocationMessage) {
            resId = R.string.chat_preview_location;
        } else if (content instanceof CustomMessage && ((CustomMessage) content).mType == 0) {
            return "";
        } else {
            resId = R.string.qp;
        }
        return ChatApplication.Companion.getInstance().getResources().getString(resId);
    }
}
