package user;

import android.util.Log;

/**
 * Reports the user's presence status when the app goes to the background (an empty status means
 * "away"). The last reported status is kept for whoever asks.
 */
public final class StatusReporter {
    public static final Companion Companion = new Companion();
    private static StatusReporter instance;

    public String lastStatus;

    public static final class Companion {
        private Companion() {
        }

        public synchronized StatusReporter getInstance() {
            if (instance == null) {
                instance = new StatusReporter();
            }
            return instance;
        }
    }

    public final void report(String status) {
        this.lastStatus = status;
        Log.d("zp_status", "report status [" + status + "]");
    }
}
