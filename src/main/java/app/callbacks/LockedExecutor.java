package app.callbacks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera runtime's executor (CameraHolder.executor): hands tasks to one executor service,
 * which is checked and shut down under lock (ActionRunnable2 kind 4). A copy of a camera library
 * internal; nothing in the app creates one.
 */
public final class LockedExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public LockedExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            service.execute(command);
        }
    }
}
