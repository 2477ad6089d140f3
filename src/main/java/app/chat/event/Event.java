package app.chat.event;

/**
 * Base of every chat event; codes are not unique per subclass.
 */
public class Event {

    public final int code;

    // The second argument is accepted but not stored.
    public Event(int code, String message) {
        this.code = code;
    }

}
