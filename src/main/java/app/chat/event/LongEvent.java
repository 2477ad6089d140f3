/*
 * An event with fixed code 204 that carries only a long timestamp.
 */
package app.chat.event;

public final class LongEvent extends Event {

    public final long timestamp;

    public LongEvent(long timestamp) {
        super(204, "");
        this.timestamp = timestamp;
    }

}
