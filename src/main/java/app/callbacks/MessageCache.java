package app.callbacks;

/**
 * A shared resource that closes once it is marked closed and no opener holds it any more
 * (ActionRunnable3 kind 0 marks it closed, tells its listener and closes it when openCount is 0).
 * A copy of a library internal: nothing in the app creates one or posts that kind.
 */
public class MessageCache {
    public final Object lock = new Object();
    public boolean closed;
    /** How many openers still hold it. */
    public int openCount;
    public Listener listener;
    /** Set once close() has run. */
    public boolean released;

    public interface Listener {
        void onClose();
    }

    public MessageCache(Listener listener) {
        this.listener = listener;
    }

    public void close() {
        released = true;
    }
}
