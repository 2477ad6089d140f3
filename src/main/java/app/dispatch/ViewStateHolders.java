package app.dispatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/** A list of holders added to under lock; the adder releases the lock when done. */
public final class ViewStateHolders {
    public final ReentrantLock lock = new ReentrantLock();
    public final List<Object> holders = new ArrayList<>();

    public void addAll(Collection items) {
        holders.addAll(items);
    }

    /**
     * The camera's release completer (UserForAnchorBinding kind 1): set once when the camera is
     * released, so the release future ends when the camera has closed.
     */
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> releaseCompleter;
}
