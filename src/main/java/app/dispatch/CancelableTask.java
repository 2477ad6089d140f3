package app.dispatch;

import java.util.concurrent.Future;

/**
 * A task that can be cancelled through the future of its running work (ActionRunnable kind 1)
 * and that holds one pending delivery (ActionRunnable3 kind 3). Nothing in the app creates one
 * or posts those kinds; subclasses say how a delivery reaches its target.
 */
public abstract class CancelableTask {
    /** The running work; cancel(true) interrupts it. */
    public Future<?> future;
    /** A delivery scheduled but not yet run. */
    public Object pending;
    /** The extra value handed over with each delivery. */
    public Object extra;
    /** The value to deliver, null when there is none. */
    public Object value;
    /** The object the value is delivered to. */
    public Object target;

    public Object current() {
        return value;
    }

    public Object callbackTarget() {
        return target;
    }

    public abstract void deliver(Object target, Object extra);

    /** Drops the delivered value. */
    public void clear() {
        value = null;
    }
}
