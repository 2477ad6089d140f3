/*
 * An event with fixed code 210 and no payload fields.
 */
package app.chat.event;

public final class EmptyEvent210 extends Event {
    public EmptyEvent210() {
        super(210, "");
    }
}
