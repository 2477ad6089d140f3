package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The object several merged callbacks share as their target: a retry counter (count, type), the
 * camera control of a capture session (its capture listeners, its session-config update, its
 * registry of pending keys) and a view that refreshes. Each caller uses its own part.
 */
public class Hashes {
    /** Retries made so far (ActionDispatcher.test, the retry mappers). */
    public int count;
    public int type;

    public ActionItem actionItem;
    public final Registry registry = new Registry();
    public final Source source = new Source();
    public final Set<CaptureListener> captureListeners = new CopyOnWriteArraySet<>();
    /** How many times the session config was asked to update. */
    public int sessionConfigUpdates;

    /** Receives each capture result; true means it is done and may be removed. */
    public interface ResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public interface CaptureListener extends ResultListener {
    }

    /** Keys waiting in two sets; a key is dropped from both when its work ends. */
    public static final class Registry {
        public final Set<Object> first = new HashSet<>();
        public final Set<Object> second = new HashSet<>();
    }

    /** The value the target shows next. */
    public static final class Source {
        public Object current;
    }

    public void addCaptureListener(CaptureListener listener) {
        captureListeners.add(listener);
    }

    /** Hands a capture result to the listeners and drops those that are done. */
    public void onCaptureResult(TotalCaptureResult result) {
        for (CaptureListener listener : captureListeners) {
            if (listener.onCaptureResult(result)) {
                captureListeners.remove(listener);
            }
        }
    }

    public void updateSessionConfig() {
        sessionConfigUpdates++;
    }

    /** Shows the given value. */
    public void update(Object value) {
        source.current = value;
    }

    /** Shows the current value again. */
    public void refresh() {
        update(source.current);
    }

    /** The camera control's executor (its focus and metering steps run there). */
    public java.util.concurrent.Executor executor;
}
