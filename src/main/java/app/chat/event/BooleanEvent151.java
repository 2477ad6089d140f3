/*
 * An event with fixed code 151 that carries one boolean flag.
 */
package app.chat.event;

public final class BooleanEvent151 extends Event {

    public final boolean flag;

    public BooleanEvent151(boolean flag) {
        super(151, "");
        this.flag = flag;
    }

}
