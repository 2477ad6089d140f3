/*
 * Adapts a callback-style source to an RxJava Single: each subscription builds a fresh
 * CoinItemListener emitter, hands it to the observer first so it can be disposed, then runs the
 * source with it. The emitter's atomic reference holds the source's resource until a terminal
 * event swaps in the DISPOSED marker, so exactly one success or error reaches the observer and the
 * resource is released right after.
 */
package app.coin;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A Single made from a source that is handed an emitter on each subscription (as Single.create).
 * The emitter is a CoinItemListener; the sources deliver their one value through it under the
 * names they use (onSuccess, onNext, onValue, onItems, onCoinItemSelected) or fail with onError.
 */
public class CoinListeners<T> extends Single<T> {
    public final SingleOnSubscribe<T> source;

    public CoinListeners(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // A new emitter per subscription, so the terminal state is never shared between
        // subscribers.
        CoinItemListener<T> emitter = new CoinItemListener<>(observer);
        // The observer receives the emitter before the source runs, so a disposal during subscribe
        // is seen by the emitter's checks.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown; any other throw from the
            // source becomes the Single's error, or goes to RxJavaPlugins if a value already
            // arrived.
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** Subscribes on the given scheduler (as ApiCall.runOn). */
    public final app.net.call.ApiCall<T> runOn(io.reactivex.Scheduler scheduler) {
        return app.net.call.ApiCall.from(this).runOn(scheduler);
    }

    /** The emitter: the first value or error reaches the observer, later ones are dropped. */
    public static class CreateEmitter<T> extends AtomicReference<Disposable> implements rx.Emitter<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public CreateEmitter(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            if (get() != DisposableHelper.DISPOSED) {
                // getAndSet makes the terminal swap atomic: if two threads race, only the one that
                // read a non-DISPOSED value delivers.
                Disposable d = getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        // A null value is reported as an error, since a Single never emits null.
                        if (value == null) {
                            downstream.onError(new NullPointerException("onSuccess called with null."));
                        } else {
                            downstream.onSuccess(value);
                        }
                    } finally {
                        // d is null when the source never set a resource.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!tryOnError(t)) {
                // An error after the Single has ended goes to the global error handler instead of
                // being lost.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            if (t == null) {
                t = new NullPointerException("onError called with null.");
            }
            if (get() != DisposableHelper.DISPOSED) {
                Disposable d = getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        downstream.onError(t);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setDisposable(Disposable d) {
            // Replaces the held resource, disposing the previous one; if the emitter has already
            // ended, the new one is disposed at once.
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        public void onNext(T value) {
            onSuccess(value);
        }

        /** The end of the source: without a value before it, the Single fails. */
        public void onComplete() {
            // Completion after a value does nothing: onSuccess already stored DISPOSED, so
            // tryOnError returns false and nothing is reported.
            tryOnError(new java.util.NoSuchElementException("The source completed without a value."));
        }

        public void onValue(T value) {
            onSuccess(value);
        }

        public void onItems(T value) {
            onSuccess(value);
        }

        public void onCoinItemSelected(T value) {
            onSuccess(value);
        }
    }

    /** The emitter type the sources cast to. */
    public static class CoinItemListener<T> extends CreateEmitter<T> {
        public CoinItemListener(SingleObserver<? super T> downstream) {
            super(downstream);
        }
    }
}
