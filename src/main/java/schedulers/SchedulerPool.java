package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background scheduler the app names: RxJava's io() pool. */
public final class SchedulerPool {
    public static final Scheduler BACKGROUND = Schedulers.io();
    public static final Scheduler IO = BACKGROUND;
    public static final Scheduler io = BACKGROUND;

    private SchedulerPool() {
    }
}
