package observer;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;

/** Observers that wrap the app's API subscribers. */
public final class Subscribers {
    private Subscribers() {
    }

    /**
     * Hands the result (or the error) of a request to the wrapped subscriber on the given
     * scheduler, like Single.observeOn: ObserveOnSource's observer under the name the start uses.
     */
    public static final class ApiSubscriberWrapper<T> extends ObserveOnSource.CallbackObserver<T> {
        public ApiSubscriberWrapper(SingleObserver<? super T> downstream, Scheduler scheduler) {
            super(downstream, scheduler);
        }
    }
}
