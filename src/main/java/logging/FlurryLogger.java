package logging;

import android.util.Log;

/** Log output of the analytics agent: messages at or above level go to Logcat while enabled. */
public final class FlurryLogger {
    public static boolean enabled = true;
    public static int level = Log.VERBOSE;

    private FlurryLogger() {
    }

    public static void log(int priority, String tag, String message) {
        if (enabled && priority >= level) {
            Log.println(priority, tag, message);
        }
    }
}
