/*
 * Reactive Streams subscriber with the same waitKey guard. A valid key cancels the subscription;
 * otherwise the key is registered, the subscription is kept and items are requested one at a time.
 * Error and completion evict the key, and an error's message is also logged.
 */
package app.net;

import android.util.Log;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import app.util.CacheStore;

import kotlin.jvm.internal.Intrinsics;

public abstract class WaitKeySubscriber<T> implements Subscriber<T> {
    public final String waitKey;
    public final int timeout;
    public Subscription mS;

    public WaitKeySubscriber(String waitKey, int timeout, int defaultMask) {
        Intrinsics.checkNotNullParameter(waitKey, "waitKey");
        // bit 2 of defaultMask selects the default timeout
        int resolvedTimeout = (defaultMask & 2) != 0 ? 3000 : timeout;
        this.waitKey = waitKey;
        this.timeout = resolvedTimeout;
    }

    @Override
    public void onSubscribe(Subscription s) {
        Intrinsics.checkNotNullParameter(s, "s");
        if (CacheStore.instance.isValid(this.waitKey)) {
            s.cancel();
        } else {
            CacheStore.instance.register(this.waitKey, this.timeout, false);
            this.mS = s;
            s.request(1L);
        }

    }

    @Override
    public void onNext(T t) {
        Subscription subscription = this.mS;
        if (subscription == null) {
            // Calling onNext before a subscription has been stored fails with an exception here.
            Intrinsics.throwUninitializedPropertyAccessException("mS");
        }

        // Requesting one more item after each one keeps demand at a single outstanding element.
        subscription.request(1L);
    }

    @Override
    public void onError(Throwable t) {
        CacheStore.instance.evict(this.waitKey);
        String message = t.getMessage();
        if (message == null) {
            message = "";
        }

        Log.e(Intrinsics.stringPlus("zp_", "fs"), message);
    }

    @Override
    public void onComplete() {
        CacheStore.instance.evict(this.waitKey);
    }
}
