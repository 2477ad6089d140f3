/*
 * Groups disposables in a lazily created open-addressing hash set and disposes them together. add,
 * remove and dispose test the volatile disposed flag before taking a lock on this object and again
 * inside it, so calls made after disposal skip the lock. dispose detaches the set under the lock,
 * then disposes each member outside it and rethrows the non-fatal errors it collected.
 */
package disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import containers.DisposableContainer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import util.ProbingHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public ProbingHashSet<Disposable> resources;

    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ProbingHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new ProbingHashSet<>();
                        resources = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }
        // This point is reached once the container is disposed. The newcomer is disposed at once
        // rather than kept, and false tells the caller it was not added.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            ProbingHashSet<Disposable> set = resources;
            if (set != null) {
                // Linear probing lookup in the open-addressing set
                Object[] keys = set.keys;
                int mask = set.mask;
                // Probing starts at the mixed hash masked to the table size and steps forward with
                // wrap-around; for example, with mask 15, index 15 moves to 16 & 15 = 0.
                int index = ProbingHashSet.mix(disposable.hashCode()) & mask;
                Object current = keys[index];
                if (current != null) {
                    while (!current.equals(disposable)) {
                        index = index + 1 & mask;
                        current = keys[index];
                        if (current == null) {
                            return false;
                        }
                    }
                    set.removeEntry(index, keys, mask);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        ProbingHashSet<Disposable> set;
        List<Throwable> errors = null;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            // Clearing the field while locked gives this call sole ownership of the old set, which
            // is then disposed outside the lock.
            resources = null;
        }

        if (set == null) {
            return;
        }

        // keys is the raw table, so its empty slots are null and fail the instanceof test.
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // throwIfFatal rethrows fatal errors at once; other failures are collected so
                    // the remaining members are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
