package app.callbacks;

import java.util.concurrent.Executor;

/**
 * Runs request steps on its executor with a time limit (a library internal copy; nothing in the
 * app creates one). A Holder keeps the step waiting for its result; TaskRunnable kind 3 turns the
 * result into a {@link Job} on the host's executor.
 */
public final class TaskHost {
    public final Executor executor;
    public final long timeout;

    public TaskHost(Executor executor, long timeout) {
        this.executor = executor;
        this.timeout = timeout;
    }

    /** Holds the step that waits for a result. */
    public static final class Holder {
        public Object step;
    }

    /** A step with the request, listener and tag it captured when it was made. */
    public static final class StepImpl {
        public final TaskHost outer;
        public final Object capturedRequest;
        public final Object capturedListener;
        public final Object capturedTag;

        public StepImpl(TaskHost outer, Object request, Object listener, Object tag) {
            this.outer = outer;
            this.capturedRequest = request;
            this.capturedListener = listener;
            this.capturedTag = tag;
        }
    }
}
