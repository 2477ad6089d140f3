/*
 * Observes a numeric stream until a predicate accepts a value, then cancels its own subscription.
 * The Disposable is kept in an ObjectRef passed in by the creator, so code holding the same
 * reference sees the subscription and sees it cleared. Errors and completion do nothing beyond the
 * null check on the error.
 */
package app.util;

import io.reactivex.disposables.Disposable;
import functions.Function;
import io.reactivex.Observer;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredObserver implements Observer {
    public final Function<Long, Boolean> predicate;
    public final ObjectRef<Disposable> holder;

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
        this.holder.element = disposable;
    }

    // Disposes the subscription once the predicate accepts a value.
    @Override
    public void onNext(Object o) {
        long longValue = ((Number) o).longValue();
        if (this.predicate.invoke(Long.valueOf(longValue))) {
            Disposable disposable = this.holder.element;
            if (disposable != null) {
                disposable.dispose();
            }
            // Clearing the shared holder marks the subscription as ended for every holder of the
            // reference and prevents a second dispose.
            this.holder.element = null;
        }
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
    }

    @Override
    public void onComplete() {
    }

    public FilteredObserver(ObjectRef<Disposable> holder, Function<? super Long, Boolean> function) {
        this.holder = holder;
        this.predicate = (Function<Long, Boolean>) function;
    }
}
