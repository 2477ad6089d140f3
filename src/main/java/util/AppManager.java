package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities alive in the app, in the order they were created. */
public final class AppManager {
    public static final List<Activity> activityList = new ArrayList<>();

    private AppManager() {
    }

    /** The most recently created live activity of the given class, or null. */
    public static Activity findActivity(Class<? extends Activity> cls) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (cls.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }
}
