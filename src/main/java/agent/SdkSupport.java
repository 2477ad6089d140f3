package agent;

import android.os.Build;

/** Whether the analytics agent can run on this device (Android 4.1 and later). */
public final class SdkSupport {
    private SdkSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
