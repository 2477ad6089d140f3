package io.rong.imlib;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zp.hotchat.ChatApplication;

/**
 * App helper that R8 filed under this package: the display metrics of the application's
 * resources, used to turn dp values into pixels.
 */
public final class DisplayMetricsHelper {
    private DisplayMetricsHelper() {
    }

    public static DisplayMetrics getDisplayMetrics(ChatApplication.Companion companion) {
        return companion.getInstance().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
