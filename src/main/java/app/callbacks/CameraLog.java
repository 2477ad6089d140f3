package app.callbacks;

import android.util.Log;

/** Log lines of the camera code: a tag, a message and, where given, the throwable that caused them. */
public final class CameraLog {

    public static void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    private CameraLog() {
    }
}
