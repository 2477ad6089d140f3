package dispatch;

import app.user.PackageCache;

/**
 * Runs a PackageCache step on the thread it is posted to; kind 12 (after a language change)
 * marks the cached package totals stale, so the package lists are loaded again in the new
 * language.
 */
public final class UiDispatcher implements Runnable {
    public final PackageCache cache;
    public final int kind;

    public UiDispatcher(PackageCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            cache.invalidateTotals();
        }
    }
}
