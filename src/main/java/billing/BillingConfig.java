/*
 * Keeps one shared flag, reached through Companion.getInstance(), which creates it on first call.
 */
package billing;

/**
 * Whether billing may start: set ready once the app config has arrived.
 */
public final class BillingConfig {
    public static final Companion Companion = new Companion();
    private static BillingConfig instance;

    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean ready;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Synchronized so two first callers cannot build separate instances.
         */
        public synchronized BillingConfig getInstance() {
            if (instance == null) {
                instance = new BillingConfig();
            }
            return instance;
        }
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }
}
