package app.dispatch;

import app.util.CacheStore;

/** Runnables shared by several callers, posted to handlers. */
public final class DispatchTasks {
    /**
     * Ends the throttle of the input-length hint (TextFormatter.LengthLimitFilter), so the next
     * input over the limit shows the hint again.
     */
    public static final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            CacheStore.instance.evict("edit_input");
        }
    };

    private DispatchTasks() {
    }
}
