/*
 * Checks on each invocation a counter value against a limit of 30 and settles the emitter with an
 * error or with local storage readiness.
 */
package app.user;

import app.country.LocalStorage;
import app.core.errors.ApiException2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.reactivex.SingleEmitter;

/**
 * Lambda that emits an error once the value exceeds 30, and otherwise
 * emits whether local storage is ready.
 */
public final class LongThresholdFunction extends Lambda implements Function1 {
    public final SingleEmitter<Boolean> result;
    
    public LongThresholdFunction(SingleEmitter<Boolean> result) {
        super(1);
        this.result = result;
    }
    
    @Override
    public Object invoke(Object p1) {
        long timeout = ((Number) p1).longValue();
        boolean success = true;
        // With 31 the emitter receives an ApiException2 with code 1; with 30 the readiness check
        // still runs.
        if (timeout > 30L) {
            result.onError(new ApiException2(1, ApiException2.connectionErrorMessage));
        } else if (LocalStorage.Companion.getInstance().ready) {
            result.onSuccess(Boolean.TRUE);
        } else {
            result.onSuccess(Boolean.FALSE);
            // Returns false only when storage is not ready; the error case and the ready case both
            // return true.
            success = false;
        }
        return Boolean.valueOf(success);
    }
}
