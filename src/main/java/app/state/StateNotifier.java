package app.state;

/**
 * Notifies state callbacks. Only the callback type is used (ActionRunnable kind 2 casts its
 * target to it); nothing in the app creates a notifier.
 */
public final class StateNotifier {

    /** A callback registered for state changes; the implementations carry their own state. */
    public interface Callback {
    }
}
