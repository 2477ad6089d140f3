package streamops;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

/**
 * An Observable of the one value a Callable returns when subscribed (as Observable.fromCallable),
 * with the scheduling steps under the names the app uses: runOn = subscribeOn, deliverOn =
 * observeOn.
 */
public final class CallableStream<T> extends Observable<T> {
    public final Observable<T> source;

    public CallableStream(Callable<? extends T> callable) {
        this.source = new ObservableFromCallable<T>(callable);
    }

    private CallableStream(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public final CallableStream<T> runOn(Scheduler scheduler) {
        return new CallableStream<T>(subscribeOn(scheduler));
    }

    public final CallableStream<T> deliverOn(Scheduler scheduler) {
        return new CallableStream<T>(observeOn(scheduler));
    }
}
