/*
 * Supplies shared functions for Rx chains and a Play services failure listener, chosen by kind.
 * Kind 0 turns a config response into an observable: with data it stores the AppConfig, persists
 * it and refreshes dependent managers; without data it yields an observable built on
 * RetryDelayHandler that fails with a connection error. Every other kind treats its input as a
 * stream of errors and delays a retry while the errors are PackageCacheException.
 */
package app.core.errors;

import android.util.Log;

import app.adapter.ChatTaskRunnable;
import app.billing.VipPurchaseManager;
import app.country.LocalStorage;
import com.google.android.gms.tasks.OnFailureListener;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.BaseResult;
import config.AppConfigHolder;
import app.coin.CoinListeners;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableTakeWhile;
import app.rx.ValueMapper;

public final class ResultMapper implements ValueMapper, OnFailureListener {
    public static final ResultMapper configMapper = new ResultMapper(0);
    public static final ResultMapper failureLogger = new ResultMapper(1);
    public static final ResultMapper retryMapper = new ResultMapper(2);
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0: {
                BaseResult result = (BaseResult) o;
                ChatApplication.Companion companion = ChatApplication.companion;
                Intrinsics.KotlinIntrinsics.checkNotNullParameter(result, "it");
                CoinListeners observable;
                // With no data, the observable's source is RetryDelayHandler.retryInstance, whose
                // subscribe reports an ApiException2 with code 2 and the connection message.
                if (result.getData() == null) {
                    RetryDelayHandler retryInstance = RetryDelayHandler.retryInstance;
                    observable = new CoinListeners<>(retryInstance);
                } else {
                    AppConfig data = (AppConfig) result.getData();
                    if (data != null) {
                        AppConfigHolder.config = data;
                        LocalStorage localStorage = LocalStorage.companion.getInstance();
                        // Saving under "app_config" is posted to LocalStorage's handler rather
                        // than done inline.
                        localStorage.handler.post(new ChatTaskRunnable(localStorage, "app_config", data, 4));
                        VipPurchaseManager.Companion.getInstance().refreshOffSale(true);
                        app.user.PopupManager.instance.setOptions(data.getPopups());
                    }
                    androidx.fragment.app.MiscHelpers source = androidx.fragment.app.MiscHelpers.ALWAYS_TRUE;
                    observable = new CoinListeners<>(source);
                }
                return observable;
            }
            default: {
                Observable errors = (Observable) o;
                Intrinsics.KotlinIntrinsics.checkNotNullParameter(errors, "t");
                RxErrorHandler predicateInstance = RxErrorHandler.predicateInstance;
                // RxErrorHandler.test logs each error and keeps the stream going only for
                // PackageCacheException; each kept error maps to a 100 ms timer. For example, two
                // PackageCacheExceptions then an IOException give two timers, then completion at
                // the IOException.
                return new ObservableTakeWhile<>(errors, predicateInstance).flatMap(RetryDelayHandler.subscribeInstance);
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        ChatApplication.Companion companion = ChatApplication.companion;
        Intrinsics.KotlinIntrinsics.checkNotNullParameter(exception, "e");
        String message = exception.getMessage();
        String text = message == null ? "" : message;
        Log.e(Intrinsics.KotlinIntrinsics.buildLogTag("zp_", "firebase"), text);
    }
}
