// Replacement for RongCloud IM (io.rong.imlib.model.Message), written from the app's calls: one
// message of a conversation. messageId is the local id in the owner's store (0 until stored, -1
// for a status message that is never stored); uId is the id shared by sender and receiver;
// expansion is the key/value map the relay server may update after sending (e.g. a call's
// "status", "duration", "end_type").
package io.rong.imlib.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike RongCloud's Message, which is Parcelable, this stub is a plain holder that cannot be
 * written to a Parcel.
 */
public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private long readTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private String uId;
    private Map<String, String> expansion;

    public Message() {
    }

    /** A copy with its own status and expansion objects, sharing the content. */
    public Message(Message other) {
        conversationType = other.conversationType;
        targetId = other.targetId;
        messageId = other.messageId;
        messageDirection = other.messageDirection;
        senderUserId = other.senderUserId;
        receivedStatus = other.receivedStatus == null ? null : new ReceivedStatus(other.receivedStatus.getFlag());
        sentStatus = other.sentStatus;
        receivedTime = other.receivedTime;
        sentTime = other.sentTime;
        readTime = other.readTime;
        objectName = other.objectName;
        content = other.content;
        extra = other.extra;
        uId = other.uId;
        expansion = other.expansion == null ? null : new HashMap<>(other.expansion);
    }

    /** A new message to send to targetId. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.messageDirection = MessageDirection.SEND;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Map<String, String> getExpansion() {
        return expansion;
    }

    public void setExpansion(Map<String, String> expansion) {
        this.expansion = expansion;
    }

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SentStatus {
        /**
         * RongCloud's SentStatus also has states beyond these three, such as RECEIVED and READ,
         * which this stub lacks.
         */
        SENDING(10), FAILED(20), SENT(30);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Flags of a received message; bit 1 = read. */
    public static class ReceivedStatus {
        /**
         * RongCloud's ReceivedStatus also tracks other bits, such as listened and downloaded; this
         * stub keeps only the read bit, and any other bits pass through its flag unread.
         */
        private static final int READ = 1;
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) == READ;
        }

        public void setRead() {
            flag |= READ;
        }
    }
}
