package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import futures.ChainingFuture;

/**
 * A future that further steps can be chained to (CameraX's FutureChain): it hands every call on
 * to [delegate]; transformAsync starts the next step once this one is done.
 */
public class ChainedFuture<V> implements ListenableFuture<V> {
    public final ListenableFuture<V> delegate;

    /** A step that turns the value of one future into the next future. */
    public interface AsyncFunction<I, O> {
        ListenableFuture<O> apply(I input) throws Exception;
    }

    public ChainedFuture(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    public static <V> ChainedFuture<V> from(ListenableFuture<V> future) {
        return future instanceof ChainedFuture ? (ChainedFuture<V>) future : new ChainedFuture<>(future);
    }

    /** The future of the function applied, on the executor, to this future's value. */
    public <T> ChainedFuture<T> transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        ChainingFuture<V, T> next = new ChainingFuture<>(function, this);
        delegate.addListener(next, executor);
        return next;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
