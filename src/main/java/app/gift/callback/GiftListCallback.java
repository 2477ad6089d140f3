/*
 * Passes the gift array from a Maybe request to the gift group widget. Errors, subscription and an
 * empty completion are all ignored, so the widget keeps the gifts it already had.
 */
package app.gift.callback;

import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.widget.gift.GiftGroupWidget;

import io.reactivex.disposables.Disposable;

import io.reactivex.MaybeObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for the gift list data request.
 */
public final class GiftListCallback implements MaybeObserver<GiftItem[]>
{
    public final GiftGroupWidget giftWidget;

    public GiftListCallback(GiftGroupWidget giftWidget)
    {
        this.giftWidget = giftWidget;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(GiftItem[] gifts) {
        Intrinsics.checkNotNullParameter(gifts, "t");
        this.giftWidget.setGifts(gifts);
    }

    @Override
    public void onError(Throwable e) {
        // A failed request is dropped here without logging or retry.
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onComplete() {
    }
}
