/*
 * An event with fixed code 108 that carries one text string.
 */
package app.chat.event;

public final class TextEvent extends Event {

    public final String text;

    public TextEvent(String text) {
        super(108, "");
        this.text = text;
    }

}
