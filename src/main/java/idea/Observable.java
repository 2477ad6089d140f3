package idea;

import androidx.lifecycle.LiveData;

/**
 * A value observed through LiveData (a copy of a camera library internal; nothing in the app
 * creates one). TaskRunnable kind 6 removes one observer on the main thread.
 */
public class Observable {
    public final LiveData<Object> liveData;

    public Observable(LiveData<Object> liveData) {
        this.liveData = liveData;
    }

    public interface Observer extends androidx.lifecycle.Observer<Object> {
    }

    /**
     * One observer registered on the live data: while active, each result is handed to the
     * observer (DispatchRunnable2 kind 7); once inactive, results are dropped.
     */
    public static final class ObserverAdapter {
        public final java.util.concurrent.atomic.AtomicBoolean active = new java.util.concurrent.atomic.AtomicBoolean(true);
        public final cameracore.StateSource.Observer observer;

        public ObserverAdapter(cameracore.StateSource.Observer observer) {
            this.observer = observer;
        }
    }

    /** A value or an error posted to the live data. */
    public static final class Result {
        public final Object value;
        public final Throwable error;

        public Result(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }

        public boolean completedSuccessfully() {
            return error == null;
        }
    }
}
