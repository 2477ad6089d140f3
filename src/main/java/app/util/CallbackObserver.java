package app.util;

import io.reactivex.disposables.Disposable;
import functions.Function;
import io.reactivex.Observer;
import Intrinsics.KotlinIntrinsics;
import app.lang.KotlinUnit;

/**
 * The subscribe callback gets the Disposable first and null on completion or error, so it must
 * accept null.
 */
public final class CallbackObserver implements Observer {
    public final Function<Disposable, KotlinUnit> onSubscribeCallback;
    public final Function<Long, KotlinUnit> onNextCallback;

    @Override
    public void onSubscribe(Disposable disposable) {
        KotlinIntrinsics.checkNotNullParameter(disposable, "d");
        this.onSubscribeCallback.invoke(disposable);
    }

    @Override
    public void onNext(Object o) {
        // Values must be Numbers. Each is passed on as a long.
        long longValue = ((Number) o).longValue();
        this.onNextCallback.invoke(longValue);
    }

    // Termination is reported through the subscribe callback with null.
    @Override
    public void onComplete() {
        this.onSubscribeCallback.invoke(null);
    }

    @Override
    public void onError(Throwable th) {
        KotlinIntrinsics.checkNotNullParameter(th, "e");
        // The Throwable is dropped, so the callback cannot tell an error from completion.
        this.onSubscribeCallback.invoke(null);
    }

    public CallbackObserver(Function<? super Disposable, KotlinUnit> function, Function<? super Long, KotlinUnit> function2) {
        this.onSubscribeCallback = (Function<Disposable, KotlinUnit>) function;
        this.onNextCallback = (Function<Long, KotlinUnit>) function2;
    }
}
