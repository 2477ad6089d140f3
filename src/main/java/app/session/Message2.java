package app.session;

/**
 * One message passed between nodes: its type, its payload, and whether a node has taken it up
 * (queued or processed).
 */
public class Message2 {
    public final MessageType type;
    public final Object payload;
    public volatile boolean seen;

    public Message2(MessageType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final MessageType type() {
        return type;
    }

    public final Object payload() {
        return payload;
    }

    public final void markSeen() {
        seen = true;
    }
}
