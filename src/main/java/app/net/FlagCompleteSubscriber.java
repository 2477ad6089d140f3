/*
 * Observer base that uses waitKey as a flag in CacheStore. If the key is still valid when the
 * subscription starts, the stream is disposed at once; otherwise the key is registered and then
 * evicted again on completion.
 */
package app.net;

import app.util.CacheStore;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public abstract class FlagCompleteSubscriber<T> implements Observer<T> {
    public final String waitKey;
    public final int timeout;

    public FlagCompleteSubscriber(String waitKey, int timeout, int defaultMask) {
        Intrinsics.checkNotNullParameter(waitKey, "waitKey");
        // bit 2 of defaultMask selects the default timeout
        int resolvedTimeout = (defaultMask & 2) != 0 ? 3000 : timeout;
        this.waitKey = waitKey;
        this.timeout = resolvedTimeout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        if (CacheStore.instance.isValid(this.waitKey)) {
            d.dispose();
        } else {
            CacheStore.instance.register(this.waitKey, this.timeout, false);
        }

    }

    @Override
    public void onComplete() {
        CacheStore.instance.evict(this.waitKey);
    }
}
