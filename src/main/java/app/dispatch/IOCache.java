package app.dispatch;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A resource released on its own executor; counter numbers the release requests (their labels).
 */
public final class IOCache {
    public final Executor executor;
    public final AtomicInteger counter = new AtomicInteger();
    public Closeable resource;

    public IOCache(Executor executor) {
        this.executor = executor;
    }

    /** Closes the resource once; later calls find nothing to close. */
    public void release() throws IOException {
        Closeable current = resource;
        resource = null;
        if (current != null) {
            current.close();
        }
    }
}
