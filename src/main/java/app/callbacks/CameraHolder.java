package app.callbacks;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The camera runtime's state: its init state (0 uninitialized, 1 initializing, 2 initialized,
 * 4 shut down), the thread and executor it runs on, and the future of its shutdown.
 */
public final class CameraHolder {
    /** Only one runtime initializes at a time; the next waits for pendingFuture. */
    public static final Object INITIALIZE_LOCK = new Object();
    public static ListenableFuture<Void> pendingFuture = CallbackToFutureAdapter.getFuture(completer -> {
        completer.set(null);
        return "CameraX-idle";
    });

    public final Object lock = new Object();
    public final Handler handler;
    public final HandlerThread thread;
    public final Executor executor;
    /** The same executor, under the name the init step reads. */
    public final Executor cameraExecutor;
    public int initState;
    public ListenableFuture<Void> shutdownFuture;

    public CameraHolder(Handler handler, HandlerThread thread, Executor executor) {
        this.handler = handler;
        this.thread = thread;
        this.executor = executor;
        this.cameraExecutor = executor;
    }
}
