package app.dispatch;

/**
 * A session step whose work waits in pending until runPending runs it once (ActionRunnable3
 * kind 2). A copy of a CameraX internal; nothing in the app creates one.
 */
public final class SessionTask {
    public Runnable pending;

    public static void runPending(SessionTask task) {
        Runnable work = task.pending;
        task.pending = null;
        if (work != null) {
            work.run();
        }
    }
}
