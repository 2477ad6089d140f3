package schedulers;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** A scheduler that runs its work on a Looper's thread (RxAndroid's AndroidSchedulers.from). */
public final class LooperSchedulers {

    public static Scheduler from(Looper looper) {
        return AndroidSchedulers.from(looper);
    }

    private LooperSchedulers() {
    }
}
