package containers;

import disposables.Disposable;

/** Keeps disposables: add them, take them out, or take one out and dispose it. */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
