package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities alive in the app, in the order they were created. */
public final class AppManager {
    public static final List<Activity> activityList = new ArrayList<>();
    /** The same list, under the name the deep-link router reads. */
    public static final List<Activity> activities = activityList;

    private AppManager() {
    }

    /** The most recently created live activity of the given class, or null. */
    public static Activity findActivity(Class<?> cls) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (cls.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every live activity (each leaves the list when it is destroyed). */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * Brings the newest live activity of the class back on top by finishing the activities
     * opened after it. Nothing happens when none of that class is alive.
     */
    public static void moveToFront(Class<?> cls) {
        int index = -1;
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activityList.get(i))) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityList.subList(index + 1, activityList.size()))) {
            activity.finish();
        }
    }
}
