/*
 * An event with fixed code 1 that carries an array of name strings.
 */
package app.chat.event;

public final class StringArrayEvent extends Event {

    public final String[] names;

    public StringArrayEvent(String[] names) {
        super(1, "");
        this.names = names;
    }

}
