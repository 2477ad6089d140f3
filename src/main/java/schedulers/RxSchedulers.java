package schedulers;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the screens name: IO is RxJava's io scheduler; applySchedulers runs a request
 * on it and delivers the answer on the main thread.
 */
public final class RxSchedulers {
    public static final Scheduler IO = Schedulers.io();

    private RxSchedulers() {
    }

    public static <T> Single<T> applySchedulers(Single<T> source) {
        return source.subscribeOn(IO).observeOn(AndroidSchedulers.from(Looper.getMainLooper()));
    }
}
