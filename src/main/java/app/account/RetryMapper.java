/*
 * Maps a value in one of two ways, chosen by the mode fixed at construction. Mode 0 takes a
 * Flowable of errors and returns it mapped through ActionDispatcher, then flat-mapped through
 * MultiTaskHandler. Any other mode takes a Throwable, logs the current retry count and returns a
 * three-second Flowable.timer. Both branches read one shared IntRef counter.
 */
package app.account;

import java.util.concurrent.TimeUnit;

import app.camera.control.ActionDispatcher;
import app.dispatch.MultiTaskHandler;
import app.rx.ValueMapper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Flowable;
import kotlin.jvm.internal.Ref.IntRef;
import io.reactivex.internal.operators.flowable.FlowableMap;
import app.util.ToastHelper;

public final class RetryMapper implements ValueMapper {
    public final IntRef retryCount;
    public final int mode;

    public RetryMapper(IntRef retryCount, int mode) {
        this.mode = mode;
        this.retryCount = retryCount;
    }

    @Override
    public final Object apply(Object obj) {
        // Only 0 selects the stream branch; any other mode, such as 1 or -1, falls to the default
        // branch.
        switch (this.mode) {
            case 0:
                IntRef retrycount = this.retryCount;
                Flowable errors = (Flowable) obj;
                Intrinsics.checkNotNullParameter(retrycount, "$retrycount");
                Intrinsics.checkNotNullParameter(errors, "t");
                ActionDispatcher counter = new ActionDispatcher(retrycount, 11);
                return new FlowableMap<>(errors, counter).flatMap(new MultiTaskHandler(retrycount, 11));
            default:
                // Log the attempt and wait three seconds before the next one
                IntRef counterRef = this.retryCount;
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(counterRef, "$retrycount");
                Intrinsics.checkNotNullParameter(it, "it");
                ToastHelper.instance.logDebug("api", "retry " + counterRef.element + " times");
                return Flowable.timer(3L, TimeUnit.SECONDS);
        }
    }
}
