/*
 * An event with code 203 and no payload; ErrorEvent and LongIntEvent203 share it.
 */
package app.chat.event;

public final class EmptyEvent203 extends Event {
    public EmptyEvent203() {
        super(203, "");
    }
}
