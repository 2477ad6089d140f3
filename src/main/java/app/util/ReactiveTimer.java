/*
 * Delivers ticks from an RxJava interval, on chosen Android loopers, to a TickListener given at
 * construction. The constructor only builds the Observable; nothing runs until start subscribes
 * and stores the Disposable so that stop can cancel it. Counts begin at 0 on each start, because
 * stop drops the subscription and the next start resubscribes. Completion and errors both route to
 * stop, leaving the timer ready to restart.
 */
package app.util;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import kotlin.jvm.internal.Intrinsics;
import schedulers.LooperSchedulers;

import java.util.concurrent.TimeUnit;

public final class ReactiveTimer {
    public Disposable disposable;
    public long intervalMillis;

    public boolean running;

    public final TickListener tickListener;

    public Observable<Long> timer;

    // Loopers default to the current thread's looper, then to the main looper.
    public ReactiveTimer(long interval, TickListener tickListener2, Looper watchOn, Looper subscribeOn) {
        this.tickListener = tickListener2;
        this.intervalMillis = interval;
        if (watchOn == null) {
            watchOn = Looper.myLooper();
        }
        if (watchOn == null) {
            watchOn = Looper.getMainLooper();
        }
        if (subscribeOn == null) {
            subscribeOn = Looper.myLooper();
        }
        Looper subscribeLooper = subscribeOn == null ? Looper.getMainLooper() : subscribeOn;
        // subscribeOn picks the looper where the interval is set up and observeOn the one where
        // onTick runs. With an interval of 500, ticks 0, 1 and 2 arrive at about 500, 1000 and
        // 1500 ms.
        this.timer = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .subscribeOn(LooperSchedulers.from(subscribeLooper))
                .observeOn(LooperSchedulers.from(watchOn));
    }

    public final void start() {
        // running is set before subscribing, so a repeated call made before onSubscribe has stored
        // the disposable does not subscribe twice.
        if (this.disposable == null && !this.running) {
            this.running = true;
            this.timer.subscribe(new Observer() {
                @Override
                public void onNext(Object obj) {
                    Number number = (Number) obj;
                    // The listener gets the tick count and the interval, so it can compute elapsed
                    // time; for example, tick 3 at 500 ms means about 2000 ms since start.
                    ReactiveTimer.this.tickListener.onTick(number.longValue(), ReactiveTimer.this.intervalMillis);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    Intrinsics.checkNotNullParameter(disposable, "d");
                    ReactiveTimer.this.disposable = disposable;
                }

                @Override
                public void onComplete() {
                    ReactiveTimer.this.stop();
                }

                @Override
                public void onError(Throwable th) {
                    Intrinsics.checkNotNullParameter(th, "e");
                    ReactiveTimer.this.stop();
                }
            });
        }
    }

    public final void stop() {
        // running is cleared even if no disposable was stored yet, so start can always follow
        // stop.
        this.running = false;
        Disposable disposable2 = this.disposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        this.disposable = null;
    }
}
