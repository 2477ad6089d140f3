package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Connects a surface to the stream; the completer is set when streaming starts. */
public final class StreamingConnector {
    public CallbackToFutureAdapter.Completer<Object> startStreamingCompleter;
}
