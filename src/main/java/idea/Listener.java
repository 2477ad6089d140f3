package idea;

/** The listener a CallbackHolder keeps (ActionRunnable2 kind 0); nothing calls it. */
public interface Listener {
}
