package observable;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.ResultEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An Observable made from a source that is handed an emitter on each subscription (as
 * Observable.create). The emitter is a CreateEmitter, which the upload sources cast to.
 */
public final class UploadObservable<T> extends Observable<T> {
    public final ObservableOnSubscribe<T> source;

    public UploadObservable(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        CreateEmitter<T> emitter = new CreateEmitter<>(observer);
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /**
     * Hands values on until the first error or completion; later signals are dropped (errors go
     * to RxJavaPlugins). The upload reports progress and its result from different threads, so
     * the signals are taken one at a time.
     */
    public static class CreateEmitter<T> extends AtomicReference<Disposable> implements ResultEmitter<T>, Disposable {
        public final Observer<? super T> downstream;
        public boolean done;

        public CreateEmitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public synchronized void onNext(T value) {
            if (done || isDisposed()) {
                return;
            }
            if (value == null) {
                onError(new NullPointerException("onNext called with null."));
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable t) {
            if (!tryOnError(t)) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public synchronized boolean tryOnError(Throwable t) {
            if (t == null) {
                t = new NullPointerException("onError called with null.");
            }
            if (done || isDisposed()) {
                return false;
            }
            done = true;
            try {
                downstream.onError(t);
            } finally {
                dispose();
            }
            return true;
        }

        @Override
        public synchronized void onComplete() {
            if (done || isDisposed()) {
                return;
            }
            done = true;
            try {
                downstream.onComplete();
            } finally {
                dispose();
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        /** The signals are already taken one at a time. */
        @Override
        public ObservableEmitter<T> serialize() {
            return this;
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
