/*
 * An event with code 202 that carries a timestamp, a boolean flag and a count; EmptyEvent202 also
 * uses code 202.
 */
package app.chat.event;

public final class LongBooleanIntEvent extends Event {

    public final long timestamp;

    public final boolean flag;

    public final int count;

    public LongBooleanIntEvent(long timestamp, boolean flag, int count) {
        super(202, "");
        this.timestamp = timestamp;
        this.flag = flag;
        this.count = count;
    }

}
