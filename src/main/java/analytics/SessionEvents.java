package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics agent's events; each keeps the listeners added to it. Nothing is recorded, so
 * no event is ever fired.
 */
public final class SessionEvents {
    private static final SessionEvents INSTANCE = new SessionEvents();

    public final Event event1 = new Event();
    public final Event event2 = new Event();
    public final Event event3 = new Event();
    public final Event event4 = new Event();
    public final Event event5 = new Event();
    public final Event event6 = new Event();
    public final Event event7 = new Event();
    public final Event event8 = new Event();
    public final Event event9 = new Event();
    public final Event event10 = new Event();
    public final Event event11 = new Event();
    public final Event event12 = new Event();
    public final Event event13 = new Event();
    public final Event event14 = new Event();
    public final Event event15 = new Event();

    public static SessionEvents getInstance() {
        return INSTANCE;
    }

    /** A handler of one agent event. */
    public static class Listener {
    }

    public static final class Event {
        public final List<Listener> listeners = new ArrayList<>();
        public boolean flag;

        public void addListener(Listener listener) {
            listeners.add(listener);
        }
    }
}
