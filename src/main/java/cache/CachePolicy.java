package cache;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler that the app's requests subscribe on: RxJava's shared I/O scheduler under each
 * name its callers use.
 */
public final class CachePolicy {
    public static final Scheduler DEFAULT = Schedulers.io();
    public static final Scheduler IO = DEFAULT;
    public static final Scheduler worker = DEFAULT;
    public static final Scheduler ioScheduler = DEFAULT;
    public static final Scheduler NO_CACHE = DEFAULT;
    public static final Scheduler NETWORK_ONLY = DEFAULT;

    private CachePolicy() {
    }
}
