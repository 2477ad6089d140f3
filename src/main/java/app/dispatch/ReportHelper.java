package app.dispatch;

import android.util.Log;

/**
 * Reports the state of a pending item or a camera check (ActionRunnable kind 0, ActionRunnable2
 * kinds 1 and 2, which nothing in the app posts):
 * the report goes to the log with its optional detail.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void reportState(boolean reported, Object detail) {
        Log.d("ReportHelper", "state reported=" + reported + (detail == null ? "" : " " + detail));
    }
}
