package idea;

/**
 * Holds one listener; ActionRunnable2 kind 0 sets it. A copy of a camera library internal:
 * nothing in the app creates one or posts that kind.
 */
public class CallbackHolder {
    public Listener callback;

    public void setCallback(Listener callback) {
        this.callback = callback;
    }
}
