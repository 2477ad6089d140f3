/*
 * Routes several unrelated callback interfaces to one object that holds a kind code and a target.
 * Each method casts the target to the type it expects, so the kind and target must match the
 * methods that will be called, or the cast throws ClassCastException. apply, onClick, onComplete
 * and onViewTap ignore kind, while subscribe and onActivityResult branch on it. No state is kept
 * beyond the two final fields, which the constructor sets once.
 */
package com.luck.picture.lib;

import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.camera.listener.ClickListener;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;
import com.zp.hotchat.entity.CheckInItems;

import io.rong.imlib.RongIMClient;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.ChatApi;

import cache.CachePolicy;

import app.user.CheckInItemsCallback;
import app.user.CheckInManager;

import app.session.RxExceptions;

import app.rx.ValueMapper;

import im.ConnectCallback;
import im.Session;

import Intrinsics.KotlinIntrinsics;

import app.util.ToastHelper;

import app.util.CallbackObserver;
import app.coin.CoinListeners;

import rx.Emitter;
import reactive.PopupClickListener;
import io.reactivex.Scheduler;
import app.net.call.ApiCall;

import app.dispatch.Hashes;

import scheduler.MainThreadScheduler;

public final class CallbackDispatcher implements OnViewTapListener, ClickListener,
        PopupClickListener, ValueMapper, ActivityResultCallback {
    /**
     * Selects the branch in subscribe and onActivityResult. 3 and 0 pick the first cases there,
     * and every other value falls to the default.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call. Its runtime type has to match what the called method casts
     * it to.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Ignores kind and logs the count read from the Hashes target. The throwable is only
        // null-checked, never inspected, and the returned Flowable emits once after three seconds.
        Hashes it = (Hashes) this.target;
        Throwable throwable = (Throwable) obj;
        KotlinIntrinsics.checkParam(it, "$retrycount");
        KotlinIntrinsics.checkParam(throwable, "it");
        ToastHelper.INSTANCE.logDebug("api", "retry " + it.type + " times");
        return io.reactivex.Flowable.timer(3L, TimeUnit.SECONDS);
    }

    @Override
    public void subscribe(Emitter it) {
        switch (this.kind) {
            case 3:
                {
                    CheckInManager manager = (CheckInManager) this.target;
                    KotlinIntrinsics.checkParam(manager, "this$0");
                    KotlinIntrinsics.checkParam(it, "it");
                    // Whole days since the epoch, with the seconds shifted by 8 hours
                    int day = (int) Math.floor(((double) (new Date().getTime() / 1000) - 28800) / 3600 / 24);
                    // Worked example: a clock of 1,000,000 seconds gives (1,000,000 - 28,800) /
                    // 86,400 = 11.24, floored to day 11. If that equals the day stored on the last
                    // call and items are already held, they go straight to the emitter and no
                    // request is made.
                    if (day == manager.status) {
                        CheckInItems items = manager.items;
                        if (items != null) {
                            ((CoinListeners.CoinItemListener) it).onItems(items);
                            return;
                        }
                    }
                    // The day is recorded before the request is issued, so a repeat call on the
                    // same day fetches again only while items is still null.
                    manager.status = day;
                    // Creates the shared ChatApi instance the first time it is needed.
                    if (ChatApi.instance == null) {
                        ChatApi.instance = new ChatApi();
                    }
                    ChatApi chatApi = ChatApi.instance;
                    KotlinIntrinsics.checkNotNull(chatApi);
                    ApiCall stream = chatApi.api.rxApi().withCache(CachePolicy.DEFAULT);
                    // Results are delivered through an observer bound to the main looper. The
                    // callback is given the manager, the emitter and the request tag.
                    Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
                    CheckInItemsCallback callback = new CheckInItemsCallback(manager, it, "WF_get_check_in_list");
                    try {
                        stream.subscribe(new CallbackObserver.RxApiListener<>(callback, scheduler));
                        return;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw RxExceptions.wrap(e, "subscribeActual failed", e);
                    }
                }
            default:
                {
                    Session session = (Session) this.target;
                    Session.Companion companion = Session.Companion;
                    KotlinIntrinsics.checkParam(session, "this$0");
                    KotlinIntrinsics.checkParam(it, "it");
                    // Default branch: connects with the session's token and 20 as the second
                    // argument. ConnectCallback is handed the session and the emitter.
                    RongIMClient.connect(session.token, 20, new ConnectCallback(session, it));
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            // Kind 0 casts the result to PaymentFlowResult.Unvalidated for the
            // PaymentLauncherViewModel. Any other kind treats it as a PaymentResult for the
            // DefaultFlowController.
            case 0:
                ((PaymentLauncherViewModel) this.target)
                        .onPaymentFlowResult$payments_core_release((PaymentFlowResult.Unvalidated) obj);
                return;
            default:
                ((DefaultFlowController) this.target).onPaymentResult$paymentsheet_release((PaymentResult) obj);
                return;
        }
    }

    @Override
    public void onClick() {
        // Ignores kind and forwards the CustomCameraView target to PictureInternals.
        PictureInternals.cameraLeftClick((CustomCameraView) this.target);
    }

    // A page of media loaded (the real OnQueryDataResultListener is a class, so this is a plain method).
    public void onComplete(List list, int i, boolean z) {
        PictureInternals.previewPageLoaded((PicturePreviewActivity) this.target, list, i, z);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Like onClick and onComplete, this ignores kind and passes the view and the tap
        // coordinates through unchanged.
        PictureInternals.externalPhotoTap(
                (PictureExternalPreviewActivity.SimpleFragmentAdapter) this.target, view, x, y);
    }
}
