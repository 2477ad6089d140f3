/*
 * Four static spellings of one factory: from, of, forLooper and create each pass the looper
 * straight to AndroidSchedulers.from, so all four behave the same.
 */
package scheduler;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The RxJava scheduler that runs work on a looper's thread, as AndroidSchedulers.from. */
public final class MainThreadScheduler {
    /**
     * The class holds only static factories and is never instantiated.
     */
    private MainThreadScheduler() {
    }

    public static Scheduler from(Looper looper) {
        return AndroidSchedulers.from(looper);
    }

    public static Scheduler of(Looper looper) {
        return AndroidSchedulers.from(looper);
    }

    public static Scheduler forLooper(Looper looper) {
        return AndroidSchedulers.from(looper);
    }

    public static Scheduler create(Looper looper) {
        return AndroidSchedulers.from(looper);
    }
}
