package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;
import org.reactivestreams.Publisher;

/**
 * The retry handler given to retryWhen for a request: each error advances the shared counter;
 * the request is tried again after a pause, and after maxAttempts failed tries the error is
 * passed on.
 */
public final class RetryHandlers implements Function<Flowable<Throwable>, Publisher<?>> {
    public final Ref.IntRef counter;
    public final int maxAttempts;

    public RetryHandlers(Ref.IntRef counter, int maxAttempts) {
        this.counter = counter;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (++counter.element < maxAttempts) {
                // The pause grows with each attempt, one second per failed try.
                return Flowable.timer(counter.element, TimeUnit.SECONDS);
            }
            return Flowable.error(error);
        });
    }
}
