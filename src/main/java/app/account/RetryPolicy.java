/*
 * Retry rule for RxJava's retryWhen: the same object transforms the error stream and filters each
 * error, counting I/O failures in a counter the caller supplies.
 */
package app.account;

import android.util.Log;

import com.luck.picture.lib.lllIllllI1;

import java.io.IOException;

import kotlin.jvm.internal.Ref;

import io.reactivex.Flowable;

public final class RetryPolicy implements io.reactivex.functions.Function, io.reactivex.functions.Predicate {

    /**
     * The caller shares this counter; ChatApi.hangUp creates a new one for each call, starting at
     * 0.
     */
    public final Ref.IntRef retryCount;

    public RetryPolicy(Ref.IntRef it) {
        this.retryCount = it;
    }

    @Override
    public Object apply(Object o) {
        final Ref.IntRef retryCount_ = retryCount;
        // takeWhile ends the error stream at the first error that test rejects. Errors it accepts
        // go to lllIllllI1 along with the counter and 5.
        Flowable errors = (Flowable) o;

        // Both stages receive the same counter object that test advances.
        return errors.
                takeWhile(
                        this
                ).
                flatMap(
                        new lllIllllI1(retryCount_, 5)
                );
    }

    // retries only on I/O errors, at most twice
    @Override
    public boolean test(Object o) {
        final Ref.IntRef retryCount_ = retryCount;
        Throwable error = (Throwable) o;

        String message = error.getMessage();
        if (message != null) {
            Log.e("zp_" + "net", message);
        }
        error.printStackTrace();

        // A non-I/O error short-circuits without counting. From 0, the counter goes to 1 and then
        // 2 on the first two I/O errors, and both are retried. It goes to 3 on the third, which is
        // refused.
        boolean shouldRetry = (error instanceof IOException) && ++retryCount_.element < 3;

        return shouldRetry;
    }


}
