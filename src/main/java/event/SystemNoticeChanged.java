package event;

import app.chat.event.Event;

/**
 * Posted when a notice list has been opened and read, so the message list can refresh the unread
 * counts of its notice conversations. unreadNum is what is left unread (0 after a full read).
 */
public final class SystemNoticeChanged extends Event {
    public static final int CODE = 211;

    public final int unreadNum;

    public SystemNoticeChanged(int unreadNum, String message) {
        super(CODE, message);
        this.unreadNum = unreadNum;
    }
}
