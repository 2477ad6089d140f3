package idea;

import app.session.SessionEvent;

/**
 * An observer of a capture session's events (a copy of a camera library internal; nothing in the
 * app creates one). TaskRunnable kind 0 delivers one event to it on its executor.
 */
public interface SessionObserver {
    void handleEvent(SessionEvent event);
}
