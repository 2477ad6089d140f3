package app.dispatch;

import java.util.LinkedHashSet;
import java.util.Set;

/** The capture sessions being opened and those open, guarded by lock. */
public final class SessionRegistry {
    public final Object lock = new Object();
    public final Set<Session> pendingSessions = new LinkedHashSet<>();
    public final Set<Session> activeSessions = new LinkedHashSet<>();
}
