package app.errors;

import io.reactivex.exceptions.Exceptions;

/**
 * How a failed subscribe is reported: a fatal error (a VirtualMachineError and the like) is thrown
 * as it is, any other one comes back wrapped in a NullPointerException with the given message and
 * the failure as its cause, for the caller to throw.
 */
public final class Errors {

    public static NullPointerException wrap(Throwable error, String message, Throwable cause) {
        Exceptions.throwIfFatal(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }

    private Errors() {
    }
}
