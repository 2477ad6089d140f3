package options;

/** Option flags passed to the analytics agent at start (none set). */
public final class SessionOptions {
    public static int flags = 0;

    private SessionOptions() {
    }
}
