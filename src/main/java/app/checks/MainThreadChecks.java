package app.checks;

import android.os.Looper;

/** Checks for code that must run on the main thread. */
public final class MainThreadChecks {
    private MainThreadChecks() {
    }

    /** Throws IllegalStateException when called off the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
