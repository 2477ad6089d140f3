package app.logging;

/**
 * Log lines of the copied session code, written to android.util.Log at the given priority
 * (android.util.Log levels: 2 verbose ... 5 warn, 6 error).
 */
public final class Log {
    private Log() {
    }

    public static int log(int priority, String tag, String message) {
        return android.util.Log.println(priority, tag, message);
    }
}
