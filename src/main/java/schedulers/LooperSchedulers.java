package schedulers;

import android.os.Looper;

import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;

/** A scheduler that runs its work on a Looper's thread: the name some callers give MainThreadScheduler. */
public final class LooperSchedulers {

    public static Scheduler from(Looper looper) {
        return MainThreadScheduler.from(looper);
    }

    private LooperSchedulers() {
    }
}
