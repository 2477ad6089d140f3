package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;

/**
 * App helpers that R8 filed under this package: building a path in a StringBuilder, and showing
 * a toast from the main thread when the caller's thread could not show it.
 */
public final class llIllll1l_2 {

    /** Appends the three parts to the builder, in order. */
    public static void lllIlllll1I(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * The fallback of the toast helpers when Toast failed on the calling thread (one without a
     * Looper): the message is shown as a long toast from the main thread. The other arguments
     * are the default-argument mask and the application companion of the call site.
     */
    public static void lllIlllll1(final String message, int mask, Object owner) {
        if (message == null || message.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Toast.makeText(ChatApplication.Companion.getInstance(), message, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
                // No toast can be shown (no application yet): the message is dropped.
            }
        });
    }

    private llIllll1l_2() {
    }
}
