package text;

import android.os.Handler;
import android.os.Looper;

/** The app's Handler on the main looper, under the names its callers use. */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler HANDLER = handler;
    public static final Handler INSTANCE = handler;

    private MainHandler() {
    }

    /** The holder, for callers that read its handler through an instance. */
    public static Holder getInstance() {
        return Holder.HOLDER;
    }

    public static boolean post(Runnable task) {
        return handler.post(task);
    }

    public static boolean sendMessage(Runnable task) {
        return handler.post(task);
    }

    /** Runs the task now on the main thread, else posts it there. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static final class Holder {
        static final Holder HOLDER = new Holder();
        public final Handler handler = MainHandler.handler;
    }
}
