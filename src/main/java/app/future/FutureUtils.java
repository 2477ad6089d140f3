package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Helpers for ListenableFuture used by the camera tasks (a done future, forwarding one future's
 * outcome to a completer, a listener that hands a finished future's outcome to a callback), built
 * on CallbackToFutureAdapter.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** Receives the outcome of a finished future. */
    public interface Callback<V> {
        void onSuccess(V value);

        void onFailure(Throwable error);
    }

    /** Runs a task on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }

    /** A future that is already done with the given value. */
    public static <V> ListenableFuture<V> immediate(V value) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(value);
            return "immediate";
        });
    }

    /** The value of a future that is done; its failure comes as ExecutionException. */
    public static <V> V getDone(java.util.concurrent.Future<V> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** When the future finishes, the completer gets its value, failure or cancellation. */
    public static <V> void propagate(ListenableFuture<? extends V> future, CallbackToFutureAdapter.Completer<V> completer) {
        future.addListener(() -> {
            try {
                completer.set(getDone(future));
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            }
        }, directExecutor());
        // Cancelling the completer's future cancels the source too.
        completer.addCancellationListener(() -> future.cancel(true), directExecutor());
    }

    /** Added as a listener of a future: hands its outcome to the callback once it is done. */
    public static final class ListenerRunnable<V> implements Runnable {
        public final java.util.concurrent.Future<V> future;
        public final Callback<? super V> callback;

        public ListenerRunnable(java.util.concurrent.Future<V> future, Callback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            V value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }

    /** The transform that hands a value on unchanged. */
    public static final androidx.arch.core.util.Function<Object, Object> IDENTITY = value -> value;

    /**
     * When the future finishes, the completer gets the transformed value, the failure or the
     * cancellation (run on the executor); cancelling the completer's future cancels the source only
     * when propagateCancel is set.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void propagateTransform(boolean propagateCancel, ListenableFuture<?> future,
            androidx.arch.core.util.Function function, CallbackToFutureAdapter.Completer completer,
            Executor executor) {
        future.addListener(() -> {
            try {
                completer.set(function.apply(getDone(future)));
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (RuntimeException | Error e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancel) {
            completer.addCancellationListener(() -> future.cancel(true), directExecutor());
        }
    }
}
