package app.callbacks;

/**
 * Delivers a {@link Result} to its listener on the executor that runs it, unless the time allowed
 * (timeout in ms from the job's creation, 0 = none) has passed. A library internal copy:
 * TaskRunnable kind 3 creates one; nothing in the app posts that kind.
 */
public final class Job implements Runnable {
    public final Result result;
    public final Object request;
    public final Object key;
    public final Object listener;
    public final long timeout;
    public final Object tag;
    private final long created = System.currentTimeMillis();

    public interface Listener {
        void onResult(Result result, Object request, Object key, Object tag);
    }

    public Job(Result result, Object request, Object key, Object listener, long timeout, Object tag) {
        this.result = result;
        this.request = request;
        this.key = key;
        this.listener = listener;
        this.timeout = timeout;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (timeout > 0 && System.currentTimeMillis() - created > timeout) {
            return;
        }
        if (listener instanceof Listener) {
            ((Listener) listener).onResult(result, request, key, tag);
        }
    }
}
