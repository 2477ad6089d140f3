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
}
