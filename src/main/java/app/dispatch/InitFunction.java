package app.dispatch;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.callbacks.CameraHolder;
import app.future.ChainedFuture;

/**
 * The camera runtime's init step, chained after the previous runtime's pending future: on the
 * runtime's executor it moves the holder from initializing (1) to initialized (2).
 */
public final class InitFunction implements ChainedFuture.AsyncFunction<Object, Void> {
    public final CameraHolder host;
    public final Context context;
    public final int kind;

    public InitFunction(CameraHolder host, Context context, int kind) {
        this.host = host;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public ListenableFuture<Void> apply(Object input) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            host.executor.execute(() -> {
                synchronized (host.lock) {
                    host.initState = 2;
                }
                completer.set(null);
            });
            return "CameraX initInternal";
        });
    }
}
