/*
 * An event with code 101 that wraps a received chat Message; this constructor does not check for
 * null.
 */
package app.chat.event;

import io.rong.imlib.model.Message;

public final class ReceivedMessageEvent extends Event {

    public final Message message;

    public ReceivedMessageEvent(Message message) {
        super(101, "");
        this.message = message;
    }

}
