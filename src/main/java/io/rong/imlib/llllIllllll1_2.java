package io.rong.imlib;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zp.hotchat.ChatApplication;

/**
 * App helper that R8 filed under this package: the display metrics of the application's
 * resources, used to turn dp values into pixels.
 */
public final class llllIllllll1_2 {
    private llllIllllll1_2() {
    }

    public static DisplayMetrics llllIllllll1(ChatApplication.Companion companion) {
        return companion.getInstance().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics llllIllllll1(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Other spelling used by the voice input widget. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return llllIllllll1(context);
    }
}
