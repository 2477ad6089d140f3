package app.callbacks;

/**
 * Entries a callback can be looked up as; DEFAULT_ENTRY is the one used when nothing else is
 * registered, and it does nothing.
 */
public final class CallbackTable {
    public static final Entry DEFAULT_ENTRY = new Entry() {
        @Override
        public void run() {
        }
    };

    private CallbackTable() {
    }

    public interface Entry {
        void run();
    }
}
