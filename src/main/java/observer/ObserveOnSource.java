package observer;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * The observeOn step of a Single, as the screens subscribe it by hand
 * (source.subscribe(new ObserveOnSource.CallbackObserver(observer, scheduler))).
 */
public final class ObserveOnSource {
    private ObserveOnSource() {
    }

    /**
     * Passes the subscription on at once and the result (value or error) later, as a task on the
     * given scheduler. Disposing it cancels both the upstream and a delivery not yet run.
     */
    public static class CallbackObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {
        private final SingleObserver<? super T> downstream;
        private final Scheduler scheduler;
        private T value;
        private Throwable error;

        public CallbackObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable e = error;
            if (e != null) {
                downstream.onError(e);
            } else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
