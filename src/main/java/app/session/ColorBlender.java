package app.session;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Colour helpers of the tab bars and title bars: resource colours, alpha, parsing and the
 * blend between two colours as a page scroll moves from one tab to the next.
 */
public final class ColorBlender {
    private ColorBlender() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int contextColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    /** color with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** Each ARGB channel moved from from towards to by fraction (0: from, 1: to). */
    public static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    /**
     * The scroll scope of the semantics node id in scopes, or null (used by the copy of Compose's
     * accessibility delegate in app.dispatch.UiTaskRunnable case 3).
     */
    public static androidx.compose.ui.platform.ScrollObservationScope findById(
            java.util.List<androidx.compose.ui.platform.ScrollObservationScope> scopes, int id) {
        for (androidx.compose.ui.platform.ScrollObservationScope scope : scopes) {
            if (scope.semanticsNodeId == id) {
                return scope;
            }
        }
        return null;
    }
}
