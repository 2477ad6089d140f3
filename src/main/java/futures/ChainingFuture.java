/*
 * Runs one asynchronous step of a future chain. When run() is called, it reads the input future's
 * value, hands it to the function and completes this future with the outcome of the future the
 * function returns. The completer captured in the constructor is the state shared between
 * construction and run(). Cancelling this future cancels the input.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.future.ChainedFuture;
import app.future.FutureUtils;

/**
 * One step of a chain (CameraX's ChainingListenableFuture): added as a listener of the input
 * future; when run, applies the function to the input's value and finishes with the future the
 * function returns. Cancelling this step cancels the input.
 */
public class ChainingFuture<I, O> extends ChainedFuture<O> implements Runnable {
    private final ChainedFuture.AsyncFunction<? super I, ? extends O> function;
    private final ListenableFuture<? extends I> input;
    private final CallbackToFutureAdapter.Completer<O> completer;

    public ChainingFuture(ChainedFuture.AsyncFunction<? super I, ? extends O> function, ListenableFuture<? extends I> input) {
        this(function, input, new AtomicReference<>());
    }

    /**
     * CallbackToFutureAdapter.getFuture calls its resolver at once, so completerRef already holds
     * the completer when the constructor reads it; the reference only carries the completer out of
     * the lambda before super() returns.
     */
    private ChainingFuture(ChainedFuture.AsyncFunction<? super I, ? extends O> function, ListenableFuture<? extends I> input,
            AtomicReference<CallbackToFutureAdapter.Completer<O>> completerRef) {
        super(CallbackToFutureAdapter.getFuture(completer -> {
            completerRef.set(completer);
            return "ChainingFuture";
        }));
        this.function = function;
        this.input = input;
        this.completer = completerRef.get();
        // With the direct executor, the input is cancelled on the thread that cancels this step;
        // false means a running input task is not interrupted.
        this.completer.addCancellationListener(() -> input.cancel(false), FutureUtils.directExecutor());
    }

    @Override
    public void run() {
        I value;
        try {
            value = FutureUtils.getDone(input);
        } catch (CancellationException e) {
            completer.setCancelled();
            return;
        } catch (ExecutionException e) {
            completer.setException(e.getCause());
            return;
        }
        try {
            ListenableFuture<? extends O> output = function.apply(value);
            // A null from the function becomes a failure of this step with a descriptive
            // NullPointerException.
            if (output == null) {
                completer.setException(new NullPointerException("AsyncFunction.apply returned null instead of a Future."));
                return;
            }
            FutureUtils.propagate(output, completer);
        } catch (Throwable error) {
            completer.setException(error);
        }
    }
}
