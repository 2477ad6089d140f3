package util;

import android.util.Log;

/** The app's logger: messages go to Logcat with the "zp_" tag prefix. */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public final void error(String tag, String message) {
        Log.e("zp_" + tag, message == null ? "" : message);
    }
}
