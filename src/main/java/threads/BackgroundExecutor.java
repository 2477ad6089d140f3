package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs short jobs (cache writes, log uploads) off the main thread, on one shared pool of daemon threads. */
public final class BackgroundExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    private BackgroundExecutor() {
    }
}
