package app.dispatch;

/** What a session's state callback is told about the session: its id. */
public final class SessionInfo {
    public final String id;

    public SessionInfo(String id) {
        this.id = id;
    }
}
