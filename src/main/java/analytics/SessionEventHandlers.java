/*
 * Holds fifteen SessionEvents.Listener objects, all created when a SessionEventHandlers is
 * constructed. Listener has no members, so each one is told apart only by its identity, for
 * example when it is added to an Event's listener list.
 */
package analytics;

/** The analytics agent's handlers, one for each of its events (SessionEvents). */
public final class SessionEventHandlers {
    /**
     * Starts null and is neither created eagerly nor guarded, so it must be set before it is read.
     */
    public static SessionEventHandlers instance;

    /**
     * Final fields, so each handler object keeps the same fifteen listeners for its whole life.
     */
    public final SessionEvents.Listener listener1 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener2 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener3 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener4 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener5 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener6 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener7 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener8 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener9 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener10 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener11 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener12 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener13 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener14 = new SessionEvents.Listener();
    public final SessionEvents.Listener listener15 = new SessionEvents.Listener();
}
