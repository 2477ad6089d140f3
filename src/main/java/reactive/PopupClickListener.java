package reactive;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import rx.Emitter;

/**
 * The source of a Single (RxJava's SingleOnSubscribe) as the app's sources write it: they take
 * the emitter as an rx.Emitter.
 */
public interface PopupClickListener<T> extends SingleOnSubscribe<T> {

    void subscribe(Emitter<T> emitter) throws Exception;

    /**
     * The sources cast the emitter to the app's CoinListeners emitter, so they run under
     * CoinListeners, whose emitter is an rx.Emitter; any other emitter fails with a
     * ClassCastException that reaches the observer as the error.
     */
    @Override
    default void subscribe(SingleEmitter<T> emitter) throws Exception {
        subscribe((Emitter<T>) emitter);
    }
}
