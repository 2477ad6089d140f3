/*
 * Base single-result observer that refuses to start a request while another with the same waitKey
 * is pending in CacheStore. On subscription a valid key disposes the request and runs
 * onRequestBlocked; otherwise the start is logged and the key is registered with the timeout.
 * Success and error both evict the key, so subclasses overriding them must call super to release
 * it.
 */
package app.net;

import android.util.Log;

import app.util.CacheStore;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public abstract class RequestFlagSubscriber<T> implements ResponseObserver<T> {
    public final String waitKey;
    public final int timeout;

    public RequestFlagSubscriber(String waitKey, int timeout) {
        Intrinsics.checkNotNullParameter(waitKey, "waitKey");
        this.waitKey = waitKey;
        this.timeout = timeout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        if (CacheStore.instance.isValid(this.waitKey)) {
            d.dispose();
            this.onRequestBlocked();
        } else {
            String msg = "start request flag = [" + this.waitKey + ']';
            Intrinsics.checkNotNullParameter(msg, "msg");
            // log in chunks of at most 1024 characters
            int end;
            // A message of 1024 characters or fewer, such as a 30-character one, is logged in one
            // piece.
            for (int start = 0; start < msg.length(); start = end) {
                int chunk = 1024;
                if (msg.length() - start <= 1024) {
                    chunk = msg.length() - start;
                }
                String tag = Intrinsics.stringPlus("zp_", "http");
                end = chunk + start;
                String part = msg.substring(start, end);
                Intrinsics.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                Log.e(tag, part);
            }

            CacheStore.instance.register(this.waitKey, this.timeout, false);
        }

    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void onRequestBlocked() {
    }

    @Override
    public void onSuccess(T t) {
        CacheStore.instance.evict(this.waitKey);
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        CacheStore.instance.evict(this.waitKey);
    }


}
