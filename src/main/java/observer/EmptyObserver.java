package observer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An observer for a Single whose answer nobody needs: the answer is dropped, an error goes to
 * RxJava's error handler (as a subscribe without an error callback does).
 */
public final class EmptyObserver implements SingleObserver<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onError(Throwable e) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }
}
