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
}
