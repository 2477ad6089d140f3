package futures;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.arch.core.util.Function;
import app.future.ChainedFuture;
import app.future.FutureUtils;

/** A plain function used as a chain step: its result becomes a done future. */
public final class FunctionAdapter<I, O> implements ChainedFuture.AsyncFunction<I, O> {
    public final Function<? super I, ? extends O> function;

    public FunctionAdapter(Function<? super I, ? extends O> function) {
        this.function = function;
    }

    @Override
    public ListenableFuture<O> apply(I input) {
        return FutureUtils.immediate(function.apply(input));
    }
}
