/*
 * Acts as an uncaught-exception handler that restarts the app at SplashActivity and ends the
 * current process, so no default crash handling runs after it.
 */
package app.core.errors;

import android.annotation.SuppressLint;
import android.content.Intent;

import app.util.ProcessCleaner;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.SplashActivity;
import checks.ParamChecks;
import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Companion companion = new Companion(null);
    @SuppressLint("StaticFieldLeak")
    public static CrashHandler instance;

    public CrashHandler(ParamChecks marker) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        // The throwable is only checked for null; it is not logged or passed on here.
        Intrinsics.checkNotNullParameter(throwable, "ex");
        // restart from the splash screen, then end this process
        ChatApplication.Companion companion = ChatApplication.companion;
        Intent intent = new Intent(companion.getInstance2(), SplashActivity.class);
        intent.addFlags(268435456);
        // The splash start and ProcessCleaner.cleanup must both come before killProcess, since
        // nothing after that call runs in this process.
        companion.getInstance2().startActivity(intent);
        ProcessCleaner processCleaner = ProcessCleaner.INSTANCE;
        ProcessCleaner.cleanup();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static final class Companion {
        public Companion(ParamChecks marker) {
        }
    }
    // Guards the creation of instance.
    public static final Object LOCK = new Object();
}
