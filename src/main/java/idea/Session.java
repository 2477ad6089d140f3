package idea;

/**
 * A capture session (a copy of a camera library internal; nothing in the app creates one). Its
 * callback hears errors; TaskRunnable kind 1 reports that the session's surface needs a reset.
 */
public class Session {

    public enum ErrorCode {
        /** The surface the session draws to must be rebuilt. */
        SESSION_ERROR_SURFACE_NEEDS_RESET,
        SESSION_ERROR_UNKNOWN
    }

    public interface Callback {
        void onError(Session session, ErrorCode error);
    }
}
