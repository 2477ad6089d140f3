/*
 * An event with fixed code 205 that carries one boolean flag.
 */
package app.chat.event;

public final class BooleanEvent205 extends Event {

    public final boolean flag;

    public BooleanEvent205(boolean flag) {
        super(205, "");
        this.flag = flag;
    }

}
