package app.chat.send;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.chat.event.MessageEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Sends the chat screen's IM messages and reports each step on the event bus as a MessageEvent:
 * 102 once the message is stored (it has its id and shows as sending), 104 when sent, 105 when
 * the send failed. Messages whose send failed wait in a list; process() sends them again.
 */
public final class MessageSender implements IRongCallback.ISendMessageCallback {
    public static final int STORED = 102;
    public static final int SENT = 104;
    public static final int FAILED = 105;

    public static final MessageSender instance = new MessageSender();

    private final List<Message> failedMessages = new ArrayList<>();

    private MessageSender() {
    }

    /** Sends a text, image or custom message to its target. */
    public static void sendMessage(Message message) {
        RongIMClient.getInstance().sendMessage(message, null, null, instance);
    }

    /** Sends a voice message (HQVoiceMessage with a local file). */
    public static void sendVoiceMessage(Message message) {
        sendMessage(message);
    }

    /** Sends a video message (VideoMessage with a local file and thumb). */
    public static void sendVideoMessage(Message message) {
        sendMessage(message);
    }

    /** Sends again every message whose last send failed. */
    public void process() {
        List<Message> pending;
        synchronized (failedMessages) {
            pending = new ArrayList<>(failedMessages);
            failedMessages.clear();
        }
        for (Message message : pending) {
            sendMessage(message);
        }
    }

    @Override
    public void onAttached(Message message) {
        if (message != null) {
            EventBus.getDefault().post(new MessageEvent(STORED, message));
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (message != null) {
            synchronized (failedMessages) {
                failedMessages.remove(message);
            }
            EventBus.getDefault().post(new MessageEvent(SENT, message));
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        if (message != null) {
            synchronized (failedMessages) {
                if (!failedMessages.contains(message)) {
                    failedMessages.add(message);
                }
            }
            EventBus.getDefault().post(new MessageEvent(FAILED, message));
        }
    }
}
