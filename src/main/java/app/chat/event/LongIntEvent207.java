/*
 * An event with fixed code 207 that carries a long timestamp and an int count.
 */
package app.chat.event;

public final class LongIntEvent207 extends Event {

    public final long timestamp;

    public final int count;

    public LongIntEvent207(long timestamp, int count) {
        super(207, "");
        this.timestamp = timestamp;
        this.count = count;
    }

}
