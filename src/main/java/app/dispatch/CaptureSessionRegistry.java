package app.dispatch;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The capture sessions of one camera, in two sets (first: being opened, second: open) guarded by
 * lock. A copy of a CameraX internal: nothing in the app creates one; ActionRunnable3 kind 1 is
 * the posted step of its Listener that removes every session.
 */
public final class CaptureSessionRegistry {
    public final Object lock = new Object();
    public final Set<SessionEntry> first = new LinkedHashSet<>();
    public final Set<SessionEntry> second = new LinkedHashSet<>();

    /** Removes the entry from both sets; it takes the lock itself. */
    public void remove(SessionEntry entry) {
        synchronized (lock) {
            first.remove(entry);
            second.remove(entry);
        }
    }

    /** A listener of the camera's state that clears the registry it belongs to. */
    public static final class Listener {
        public final CaptureSessionRegistry owner;

        public Listener(CaptureSessionRegistry owner) {
            this.owner = owner;
        }
    }
}
