/*
 * An event with fixed code 208 that carries a timestamp and a boolean flag, both stored as given.
 */
package app.chat.event;

public final class LongBooleanEvent208 extends Event {

    public final long timestamp;

    public final boolean flag;

    public LongBooleanEvent208(long timestamp, boolean flag) {
        super(208, "");
        this.timestamp = timestamp;
        this.flag = flag;
    }

}
