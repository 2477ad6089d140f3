// Replacement for RongCloud IM (io.rong.common.RLog), written from the app's calls: the IM
// library's logger. The app only logs errors through it; they go to android.util.Log.
package io.rong.common;

import android.util.Log;

public final class RLog {
    private RLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg == null ? "null" : msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg == null ? "null" : msg, tr);
    }
}
