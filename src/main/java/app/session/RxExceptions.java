package app.session;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * What RxJava does when a subscribeActual call fails with something other than a
 * NullPointerException: fatal errors are rethrown, the failure goes to the RxJava error handler
 * and comes back as a NullPointerException carrying it as its cause, for the caller to throw.
 */
public final class RxExceptions {
    private RxExceptions() {
    }

    public static NullPointerException wrapFailure(Throwable error, String message, Throwable cause) {
        Exceptions.throwIfFatal(error);
        RxJavaPlugins.onError(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }

    public static NullPointerException wrap(Throwable error, String message, Throwable cause) {
        return wrapFailure(error, message, cause);
    }

    public static NullPointerException wrapAsNullPointer(Throwable error, String message, Throwable cause) {
        return wrapFailure(error, message, cause);
    }

    public static NullPointerException toNullPointer(Throwable error, String message, Throwable cause) {
        return wrapFailure(error, message, cause);
    }

    /** text followed by value, for error messages. */
    public static StringBuilder concat(String text, Object value) {
        return new StringBuilder(text).append(value);
    }
}
