/*
 * An event with code 202 and no payload; LongBooleanIntEvent shares this code.
 */
package app.chat.event;

public final class EmptyEvent202 extends Event {
    public EmptyEvent202() {
        super(202, "");
    }
}
