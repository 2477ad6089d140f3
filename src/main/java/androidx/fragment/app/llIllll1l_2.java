package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;

/**
 * App helper (filed under this package by the shrinker), read from its callers:
 * - lllIlllll1: the fallback when showing a toast threw (mostly: called off a looper thread). The
 *   message is logged and shown again from the main thread. Every caller passes 21 as the second
 *   argument (a call-site constant of the shrunk code, not read here).
 * - lllIlllll1I: appends the parts of a path to a StringBuilder (first, second, third).
 */
public final class llIllll1l_2 {
    private llIllll1l_2() {
    }

    public static void lllIlllll1(final String message, int callSite, Object app) {
        Log.w("zp_toast", message == null ? "" : message);
        if (message == null || message.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Toast.makeText(ChatApplication.Companion.getContext(), message, Toast.LENGTH_LONG).show();
            } catch (RuntimeException e) {
                Log.e("zp_toast", message, e);
            }
        });
    }

    public static StringBuilder lllIlllll1I(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
