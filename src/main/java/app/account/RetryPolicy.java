package app.account;

import android.util.Log;

import com.luck.picture.lib.lllIllllI1;

import java.io.IOException;

import lIl111ll.llIllll1II_2;

import app.dispatch.ChatTask;

public final class RetryPolicy implements lIl1I11.lllIlllll1l_2, lIl1I11.lllIlllll1_2 {

    /**
     * This counter is never reset here, so one instance serves the retries of a single request.
     */
    public final llIllll1II_2 retryCount;

    public RetryPolicy(llIllll1II_2 it) {
        this.retryCount = it;
    }

    @Override
    public Object apply(Object o) {
        final llIllll1II_2 retryCount_ = retryCount;
        lIl1I1II.lllIlllllI1_2 errors = (lIl1I1II.lllIlllllI1_2) o;

        // Both stages receive the same counter object that lllIlllll1 advances.
        return errors.
                lllIllllI1(
                        new ChatTask(retryCount_, 10)
                ).
                lllIlllllI1(
                        new lllIllllI1(retryCount_, 5)
                );
    }

    // retries only on I/O errors, at most twice
    @Override
    public boolean lllIlllll1(Object o) {
        final llIllll1II_2 retryCount_ = retryCount;
        Throwable error = (Throwable) o;

        String message = error.getMessage();
        if (message != null) {
            Log.e("zp_" + "net", message);
        }
        error.printStackTrace();

        // Pre-increment means counts 1 and 2 retry and 3 stops. Non-I/O errors short-circuit, so
        // the count stays unchanged.
        boolean shouldRetry = (error instanceof IOException) && ++retryCount_.lIllI1l < 3;

        return shouldRetry;
    }


}
