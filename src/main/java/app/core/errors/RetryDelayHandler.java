/*
 * Serves two roles through two shared instances: as a mapper it turns any error into a 100 ms
 * timer, and as an emitter source it fails at once with the connection-error ApiException2.
 */
package app.core.errors;

import com.zp.hotchat.ChatApplication;

import java.util.concurrent.TimeUnit;

import app.coin.CoinListeners;
import rx.Emitter;
import io.reactivex.Observable;
import reactive.PopupClickListener;
import app.rx.ValueMapper;
import kotlin.jvm.internal.Intrinsics;

public final class RetryDelayHandler implements PopupClickListener, ValueMapper {
    public static final RetryDelayHandler retryInstance = new RetryDelayHandler();
    public static final RetryDelayHandler subscribeInstance = new RetryDelayHandler();

    @Override
    public Object apply(Object o) {
        Intrinsics.checkNotNullParameter((Throwable) o, "it");
        // The throwable itself is ignored beyond its non-null check, so every error gets the same
        // delay.
        return Observable.timer(100L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void subscribe(Emitter emitter) {
        ChatApplication.Companion companion = ChatApplication.companion;
        Intrinsics.checkNotNullParameter(emitter, "em");
        Object errorCompanion = ApiException2.companion;
        ApiException2.Companion errorCompanion2 = ApiException2.companion;
        String connectionErrorMessage = ApiException2.connectionErrorMessage;
        // The emitter is cast to CoinListeners.CreateEmitter, so any other Emitter type throws
        // ClassCastException.
        ApiException2 apiException2 = new ApiException2(2, connectionErrorMessage);
        ((CoinListeners.CreateEmitter) emitter).onError(apiException2);
    }
}
