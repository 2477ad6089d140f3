/*
 * Both methods edit the decor view's system UI flags by read-modify-write, so each changes only
 * its own bits and keeps those the other set. A null activity makes either method do nothing.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon shade of an activity's window.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Paints the status bar; translucent keeps the content drawn under it. */
    public static void setStatusBarColor(Activity activity, int color, boolean translucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent-status flag would override the chosen colour, and the system paints the
        // bar background only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flag changes must
        // come before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only LAYOUT_FULLSCREEN is cleared; a LAYOUT_STABLE bit set by an earlier translucent
            // call stays set.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** light: dark icons for a light status bar. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
