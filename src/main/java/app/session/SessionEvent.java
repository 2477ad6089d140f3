package app.session;

/**
 * One event of a capture session: its type and an optional detail (a copy of a camera library
 * internal; nothing in the app creates one, see idea.SessionObserver).
 */
public final class SessionEvent {
    public final int type;
    public final Object detail;

    public SessionEvent(int type, Object detail) {
        this.type = type;
        this.detail = detail;
    }
}
