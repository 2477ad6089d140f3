/*
 * An event with code 203 that carries a timestamp and a count; ErrorEvent and EmptyEvent203 also
 * use 203.
 */
package app.chat.event;

public final class LongIntEvent203 extends Event {

    public final long timestamp;

    public final int count;

    public LongIntEvent203(long timestamp, int count) {
        super(203, "");
        this.timestamp = timestamp;
        this.count = count;
    }

}
