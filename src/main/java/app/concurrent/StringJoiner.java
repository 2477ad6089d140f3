package app.concurrent;

import java.util.concurrent.CancellationException;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Small helpers the camera control and the toString methods share. */
public final class StringJoiner {
    private StringJoiner() {
    }

    /** Fails the completer's future with a cancellation carrying the message. */
    public static void setCancelled(String message, CallbackToFutureAdapter.Completer<?> completer) {
        completer.setException(new CancellationException(message));
    }

    /** Appends the last value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
