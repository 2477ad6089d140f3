/*
 * Wraps a chat Message in an event whose code comes from the caller, not from a constant.
 */
package app.chat.event;

import io.rong.imlib.model.Message;

public final class MessageEvent extends Event {

    public final Message message;

    public int subCode;

    public MessageEvent(int subCode, Message message) {
        super(subCode, "");
        // A null message fails here, at construction.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

}
