package app.util;

import android.app.Activity;

import java.util.ArrayList;

import util.AppManager;

/** Closes the app's pages before its process ends (after a crash). */
public final class ProcessCleaner {
    public static final ProcessCleaner INSTANCE = new ProcessCleaner();

    private ProcessCleaner() {
    }

    public static void cleanup() {
        for (Activity activity : new ArrayList<>(AppManager.activityList)) {
            activity.finish();
        }
        AppManager.activityList.clear();
    }
}
