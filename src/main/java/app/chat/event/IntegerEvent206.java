/*
 * An event with fixed code 206 that carries a boxed count, which may be null.
 */
package app.chat.event;

public final class IntegerEvent206 extends Event {

    public final Integer count;

    public IntegerEvent206(int code, Integer count) {
        super(206, "");
        this.count = count;
    }

}
