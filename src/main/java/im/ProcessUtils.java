package im;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Process checks for code that must run only in the app's main process. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** True when this process is the one named after the package (or its name is unknown). */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
