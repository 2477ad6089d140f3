/*
 * Adapts RxJava Observer callbacks to two function objects. Each emitted number goes to
 * onNextCallback as a long. onSubscribeCallback gets the Disposable when the subscription starts
 * and null when the stream completes or fails, so that one callback can track whether a
 * subscription is live. The nested CallbackObserverImpl is a SingleObserver that keeps a success
 * value or an error and delivers it to a downstream SingleObserver from a task on the given
 * Scheduler. Its two subclasses add nothing beyond the constructor.
 */
package app.util;

import io.reactivex.disposables.Disposable;
import functions.Function;
import io.reactivex.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CallbackObserver implements Observer {
    public final Function<Disposable, Unit> onSubscribeCallback;
    public final Function<Long, Unit> onNextCallback;

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
        this.onSubscribeCallback.invoke(disposable);
    }

    @Override
    public void onNext(Object o) {
        // Any Number is accepted and narrowed with longValue; a non-numeric item throws
        // ClassCastException.
        long longValue = ((Number) o).longValue();
        this.onNextCallback.invoke(longValue);
    }

    // Termination is reported through the subscribe callback with null.
    @Override
    public void onComplete() {
        this.onSubscribeCallback.invoke(null);
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        this.onSubscribeCallback.invoke(null);
    }

    public CallbackObserver(Function<? super Disposable, Unit> function, Function<? super Long, Unit> function2) {
        // The casts narrow the wildcard parameter types to the field types, so invoke can be
        // called directly.
        this.onSubscribeCallback = (Function<Disposable, Unit>) function;
        this.onNextCallback = (Function<Long, Unit>) function2;
    }

    /**
     * The observer of one answer that hands it on to another observer on a scheduler's thread
     * (as Single.observeOn does): the answer or error is kept, then delivered from the scheduler.
     */
    public static class CallbackObserverImpl<T> extends java.util.concurrent.atomic.AtomicReference<Disposable>
            implements io.reactivex.SingleObserver<T>, Disposable, Runnable {
        public final io.reactivex.SingleObserver<? super T> downstream;
        public final io.reactivex.Scheduler scheduler;
        public T value;
        public Throwable error;

        public CallbackObserverImpl(io.reactivex.SingleObserver<? super T> downstream, io.reactivex.Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps only the first upstream Disposable. Downstream is given this object as
            // its Disposable, so disposing from downstream reaches whatever reference is currently
            // stored.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.value = t;
            // replace swaps the stored upstream reference for the Disposable of the scheduled
            // task, so a later dispose cancels the pending delivery.
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // A stored error takes precedence, and value is delivered only when no error was
            // recorded.
            Throwable e = this.error;
            if (e != null) {
                downstream.onError(e);
            } else {
                downstream.onSuccess(this.value);
            }
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // After dispose the stored reference holds DisposableHelper's disposed marker, which
            // is what this check detects.
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }
    }

    /** The name CallbackDispatcher (check-in list) gives CallbackObserverImpl. */
    public static class RxApiListener<T> extends CallbackObserverImpl<T> {
        public RxApiListener(io.reactivex.SingleObserver<? super T> downstream, io.reactivex.Scheduler scheduler) {
            super(downstream, scheduler);
        }
    }

    /** The name MessageNotifier gives CallbackObserverImpl. */
    public static class ScheduledObserver<T> extends CallbackObserverImpl<T> {
        public ScheduledObserver(io.reactivex.SingleObserver<? super T> downstream, io.reactivex.Scheduler scheduler) {
            super(downstream, scheduler);
        }
    }
}
