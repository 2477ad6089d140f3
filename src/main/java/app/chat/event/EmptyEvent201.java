/*
 * An event with code 201 and no payload; DynamicItemEvent shares this code.
 */
package app.chat.event;

public final class EmptyEvent201 extends Event {
    public EmptyEvent201() {
        super(201, "");
    }
}
