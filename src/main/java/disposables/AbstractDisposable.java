/*
 * Keeps a resource in an atomic reference where null means disposed, so the constructor rejects
 * null and dispose clears the value once.
 */
package disposables;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    public AbstractDisposable(T value) {
        super(value);
        Objects.requireNonNull(value, "value is null");
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            Runnable r;

            // getAndSet hands the value to only one of several racing callers, so the action runs
            // at most once.
            r = (Runnable) getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
