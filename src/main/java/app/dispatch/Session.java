package app.dispatch;

/** A capture session kept in a registry; its state callback hears when it closes. */
public class Session {
    public final SessionRegistry registry;
    public final StateCallback stateCallback;

    public interface StateCallback {
        void onClosed(SessionInfo info);
    }

    public Session(SessionRegistry registry, StateCallback stateCallback) {
        this.registry = registry;
        this.stateCallback = stateCallback;
    }
}
