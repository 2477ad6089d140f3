package navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen of the app from another one with the given enter and exit animations.
 * Callers use several spellings for the same step.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void startActivity(Activity from, Class<? extends Activity> target, int enterAnim, int exitAnim) {
        from.startActivity(new Intent(from, target));
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startWithAnim(Activity from, Class<? extends Activity> target, int enterAnim, int exitAnim) {
        startActivity(from, target, enterAnim, exitAnim);
    }

    public static void startActivityWithAnim(Activity from, Class<? extends Activity> target, int enterAnim, int exitAnim) {
        startActivity(from, target, enterAnim, exitAnim);
    }

    public static void startActivityAnimated(Activity from, Class<? extends Activity> target, int enterAnim, int exitAnim) {
        startActivity(from, target, enterAnim, exitAnim);
    }

    public static void start(Activity from, Class<? extends Activity> target, int enterAnim, int exitAnim) {
        startActivity(from, target, enterAnim, exitAnim);
    }
}
