package app.rx;

import io.reactivex.ObservableEmitter;

/**
 * The emitter of an Observable source (RxJava's ObservableEmitter) under the name the app uses.
 * onSuccess hands on one value that ends the stream.
 */
public interface ResultEmitter<T> extends ObservableEmitter<T> {

    default void onSuccess(T value) {
        onNext(value);
        onComplete();
    }
}
