package rx;

import app.rx.ResultEmitter;
import io.reactivex.ObservableEmitter;

/**
 * The source of an Observable (RxJava's ObservableOnSubscribe) as the app's sources write it:
 * they take the emitter as a ResultEmitter.
 */
public interface ObservableOnSubscribe<T> extends io.reactivex.ObservableOnSubscribe<T> {

    void subscribe(ResultEmitter<T> emitter) throws Exception;

    /**
     * The sources cast the emitter to UploadObservable's, so they run under UploadObservable;
     * any other emitter fails with a ClassCastException that reaches the observer as the error.
     */
    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        subscribe((ResultEmitter<T>) emitter);
    }
}
