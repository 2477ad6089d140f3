package support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import Intrinsics.KotlinIntrinsics;

/**
 * The Kotlin null checks under this name (the members are KotlinIntrinsics'), and the executor
 * that runs tasks on the main thread.
 */
public class CommonUtils extends KotlinIntrinsics {
    private static volatile Executor mainThread;

    /** Posts each task to the main looper's queue; one executor is shared by all callers. */
    public static Executor mainThreadExecutor() {
        if (mainThread == null) {
            synchronized (CommonUtils.class) {
                if (mainThread == null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    mainThread = handler::post;
                }
            }
        }
        return mainThread;
    }
}
