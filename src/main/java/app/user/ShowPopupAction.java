/*
 * Shows a currency popup when the current screen is a live chat activity for the given host, and
 * reports the button result through the emitter via PopupButtonListener. If the current activity
 * does not qualify, it signals an error with the message "activity is close" instead.
 */
package app.user;

import android.app.Activity;
import android.view.View;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CurrencyPopupData;

import app.chat.BaseChatActivity;
import app.dialog.ui.CurrencyPopupBuilder;
import app.dialog.ui.DrawerOffsetRunnable;
import app.dialog.ui.DrawerPopup;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPopupAction implements reactive.PopupClickListener {
    public final String host;
    public final CurrencyPopupData popupData;
    public final PopupManager.PopupData popupState;

    @Override
    public final void subscribe(rx.Emitter emitter) {
        Intrinsics.checkNotNullParameter(host, "$host");
        Intrinsics.checkNotNullParameter(popupData, "$pudd");
        Intrinsics.checkNotNullParameter(popupState, "$popupData");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The application's current activity can be any screen or null; instanceof turns away
        // everything that is not a BaseChatActivity.
        Activity activity = ChatApplication.companion.getInstance().currentActivity;
        if (activity instanceof BaseChatActivity) {
            BaseChatActivity chatActivity = (BaseChatActivity) activity;
            // only show the popup while the chat with this host is still open
            if (!chatActivity.isDestroyed() && Intrinsics.areEqual(chatActivity.hostKey, host)) {
                CurrencyPopupBuilder builder = new CurrencyPopupBuilder(activity, popupData);
                // Attaching the listener before showing means a button click emits true or false
                // on this same emitter.
                builder.actionListener = new PopupButtonListener(emitter);
                DrawerPopup popup = builder.popupView;
                // Stored even when null, so popupState reflects whatever the builder produced.
                popupState.lastPopup = popup;
                // With no popup view, nothing is shown and nothing is emitted, so the subscriber
                // gets neither a value nor an error.
                if (popup == null) {
                    return;
                }
                // 17 is Gravity.CENTER
                popup.showAtLocation(popup.activity.getWindow().getDecorView(), 17, 0, 0);
                View optionView = popup.optionView;
                if (optionView == null) {
                    return;
                }
                // Posted to optionView, so the offset step runs later on the UI thread, after
                // showAtLocation has returned.
                optionView.post(new DrawerOffsetRunnable(popup, null, 0));
                return;
            }
        }
        // Reached when the activity is not a BaseChatActivity, has been destroyed, or belongs to
        // another host.
        Throwable error = new Throwable("activity is close");
        ((app.coin.CoinListeners.CoinItemListener) emitter).onError(error);
    }

    public ShowPopupAction(String host, CurrencyPopupData popupData, PopupManager.PopupData popupState) {
        this.host = host;
        this.popupData = popupData;
        this.popupState = popupState;
    }
}
