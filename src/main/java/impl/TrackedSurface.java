package impl;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A surface whose users are counted (DeferrableSurface): closed and unused, its termination
 * future completes. With DEBUG on, the live and total counts are logged.
 */
public class TrackedSurface {
    public static final boolean DEBUG = Log.isLoggable("DeferrableSurface", Log.DEBUG);
    public static final AtomicInteger activeCount = new AtomicInteger(0);
    public static final AtomicInteger totalCount = new AtomicInteger(0);

    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final ListenableFuture<Void> terminationFuture;
    /** Completes terminationFuture; set when that future is made. */
    public CallbackToFutureAdapter.Completer<Void> terminationCompleter;

    public TrackedSurface(ListenableFuture<Void> terminationFuture) {
        this.terminationFuture = terminationFuture;
    }

    /** A surface that makes its own termination future, completed by close() once unused. */
    public TrackedSurface() {
        this.terminationFuture = CallbackToFutureAdapter.getFuture(completer -> {
            synchronized (lock) {
                terminationCompleter = completer;
            }
            return "DeferrableSurface-termination(" + this + ")";
        });
    }

    /** Completes when the surface is closed and no longer used. */
    public ListenableFuture<Void> getTerminationFuture() {
        return terminationFuture;
    }

    /** Closes the surface; with no users left, it terminates. */
    public void close() {
        CallbackToFutureAdapter.Completer<Void> completer = null;
        synchronized (lock) {
            if (!closed) {
                closed = true;
                if (useCount == 0) {
                    completer = terminationCompleter;
                    terminationCompleter = null;
                }
            }
        }
        if (completer != null) {
            completer.set(null);
        }
    }

    public void logCount(String message, int active, int total) {
        if (!DEBUG && Log.isLoggable("DeferrableSurface", Log.DEBUG)) {
            Log.d("DeferrableSurface", "DeferrableSurface usage statistics may be inaccurate since debug logging was not enabled at static initialization time. App restart may be required to enable accurate usage statistics.");
        }
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + active + "](" + this + "}");
    }
}
