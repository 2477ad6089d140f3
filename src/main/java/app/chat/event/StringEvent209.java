/*
 * An event with fixed code 209 that carries a text field that can be changed.
 */
package app.chat.event;

public final class StringEvent209 extends Event {

    public String text;

    public StringEvent209(long timestamp, String text) {
        super(209, "");
        this.text = text;
    }

}
