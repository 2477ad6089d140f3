/*
 * Observes the check-in request for the check-in popup. Only a success changes the popup: the
 * items are drawn and the loading indicator is swapped for the content. Subscription and errors
 * only check their arguments, so after an error the loading view stays shown.
 */
package app.dialog.ui;

import com.zp.hotchat.dialog.CheckInXPop;
import com.zp.hotchat.entity.CheckInItems;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class CheckInObserver implements reactive.ResponseObserver {

    public final CheckInXPop popup;

    public CheckInObserver(CheckInXPop checkInXPop) {
        this.popup = checkInXPop;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result throws here, before any view changes.
        CheckInItems checkInItems = (CheckInItems) obj;
        Intrinsics.checkNotNullParameter(checkInItems, "t");
        CheckInXPop checkInXPop = this.popup;
        // Items are filled in before the content is made visible, so the content never appears
        // empty.
        checkInXPop.showCheckedItems(checkInItems);
        checkInXPop.getBd().loadingView.setVisibility(8);
        checkInXPop.getBd().contentLayout.setVisibility(0);
    }
}
