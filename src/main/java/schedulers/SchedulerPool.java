package schedulers;

import io.reactivex.Scheduler;
import cache.CachePolicy;

/** The background scheduler under the names some callers use: CachePolicy's io() pool. */
public final class SchedulerPool {
    public static final Scheduler BACKGROUND = CachePolicy.IO;
    public static final Scheduler IO = BACKGROUND;
    public static final Scheduler io = BACKGROUND;

    private SchedulerPool() {
    }
}
