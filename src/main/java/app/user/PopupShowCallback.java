/*
 * Receives the outcome of showing one popup for a host and updates PopupData and the shown-id
 * record. onError and onSuccess both mark the popup closed and drop lastPopup, but only onSuccess
 * stamps lastClose. Only a confirmed popup with life cycle 2 is added to shownPopupIds and written
 * to "popup_show_record".
 */
package app.user;

import com.zp.hotchat.entity.CurrencyPopupOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.adapter.ChatTaskRunnable;
import app.country.LocalStorage;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class PopupShowCallback implements reactive.ResponseObserver {
    public final PopupManager.PopupData popupData;
    public final PopupManager manager;
    public final String host;
    public final CurrencyPopupOption popupOption;

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        // An error leaves lastClose untouched, so it does not count as a close time.
        this.popupData.isOpen = false;
        this.popupData.lastPopup = null;
    }

    @Override
    public void onSuccess(Object data) {
        // Unboxing requires data to be a non-null Boolean.
        boolean confirmed = (Boolean) data;
        this.popupData.isOpen = false;
        // Measured in seconds, matching the other lastClose values.
        this.popupData.lastClose = System.currentTimeMillis() / 1000L;
        Objects.requireNonNull(this.manager);
        Intrinsics.checkNotNullParameter(this.host, "host");
        Intrinsics.checkNotNullParameter(this.popupOption, "pod");
        if (confirmed) {
            ArrayList<CurrencyPopupOption> options = this.manager.optionsByHost.get(this.host);
            if (options != null) {
                for (CurrencyPopupOption option : options) {
                    if (option.getPopupid() == this.popupOption.getPopupid()) {
                        // the matching option's life cycle is read but not used
                        option.getLifeCycle();
                    }
                }
            }
            if (this.popupOption.getLifeCycle() == 2) {
                HashSet<String> shownIds = this.manager.shownPopupIds;
                // HashSet.add returns false for an id that is already present, so storage is
                // written only when the set actually changes.
                if (shownIds.add(String.valueOf(this.popupOption.getPopupid()))) {
                    // persist the ids of popups that were already shown
                    LocalStorage storage = LocalStorage.companion.getInstance();
                    storage.handler.post(new ChatTaskRunnable(storage, "popup_show_record", shownIds, 4));
                }
            }
        }
        // Cleared last, after the record has been updated.
        this.popupData.lastPopup = null;
    }

    public PopupShowCallback(PopupManager.PopupData popupData, PopupManager manager, String host,
            CurrencyPopupOption popupOption) {
        this.popupData = popupData;
        this.manager = manager;
        this.host = host;
        this.popupOption = popupOption;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
