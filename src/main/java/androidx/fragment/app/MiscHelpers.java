package androidx.fragment.app;

import android.util.Log;

/**
 * App helper (filed under this package by the shrinker): logs one chunk of a message (the
 * callers split long messages into chunks of 1024 characters), and starts a StringBuilder.
 */
public final class MiscHelpers implements io.reactivex.SingleOnSubscribe<Object> {
    /** The source that answers true at once (ResultMapper's "config stored" step). */
    public static final MiscHelpers ALWAYS_TRUE = new MiscHelpers();

    private MiscHelpers() {
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter<Object> emitter) {
        emitter.onSuccess(Boolean.TRUE);
    }

    /** Logs message.substring(start, end) under tag; checkMessage is the original null-check text. */
    public static void logSubstring(String message, int start, int end, String checkMessage, String tag) {
        String chunk = message.substring(start, end);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chunk, checkMessage);
        Log.d(tag, chunk);
    }

    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
