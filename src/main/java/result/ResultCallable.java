package result;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The closing step of the splash chain: reached only when the steps before it succeeded, it
 * emits true so that the subscriber sees the chain through to its end.
 */
public final class ResultCallable implements SingleOnSubscribe<Boolean> {
    public static final ResultCallable INSTANCE = new ResultCallable();

    private ResultCallable() {
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        emitter.onSuccess(Boolean.TRUE);
    }
}
