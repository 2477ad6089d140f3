package rx;

import io.reactivex.SingleEmitter;

/**
 * The emitter a PopupClickListener source is handed: RxJava's SingleEmitter under the name the
 * sources use. The app's CoinListeners emitter is one.
 */
public interface Emitter<T> extends SingleEmitter<T> {
}
