/*
 * Singleton that holds the server's popup definitions grouped by screen host, the set of popup ids
 * already shown, and the display state of each host. setOptions rebuilds the host queues from an
 * array of options and merges in the stored shown ids. PopupShowCallback later reads those queues
 * and adds to shownPopupIds, while ShowPopupAction and PopupShowCallback update a host's
 * PopupData.
 */
package app.user;

import android.os.HandlerThread;
import android.widget.PopupWindow;

import com.zp.hotchat.entity.CurrencyPopupOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.event.Event;
import app.country.LocalStorage;
import app.dialog.ui.DrawerPopup;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PopupManager {
    public final HandlerThread popupThread = new HandlerThread("popup_thread", 3);
    public Disposable currentDialog;
    /**
     * Only grows: setOptions adds stored ids and PopupShowCallback adds confirmed ones, and
     * nothing here removes them.
     */
    public HashSet<String> shownPopupIds = new HashSet<>();
    /**
     * Each queue is in ascending popupSort order, and one option can appear in the queues of
     * several hosts.
     */
    public final HashMap<String, ArrayList<CurrencyPopupOption>> optionsByHost = new HashMap<>();
    public final HashMap<String, PopupData> popupDataByHost = new HashMap<>();
    public static final PopupManager.Companion companion = new PopupManager.Companion(null);
    /**
     * Created eagerly when the class loads, which also starts popupThread.
     */
    public static final PopupManager instance = new PopupManager();

    /** The popups are built on popupThread's looper (PopupShowTask), so it runs from the start. */
    public PopupManager() {
        popupThread.start();
    }

    /**
     * The server's popups (the app config's "popups"): each is queued, in popupSort order, for
     * every screen path its popupHosts names (comma separated). The ids already shown once are
     * read back from "popup_show_record".
     */
    public final synchronized void setOptions(CurrencyPopupOption[] options) {
        // Stored ids are merged into the set rather than replacing it, and each is turned into a
        // string to match the keys that PopupShowCallback adds.
        Object saved = LocalStorage.companion.getInstance().get("popup_show_record");
        if (saved instanceof Collection) {
            for (Object id : (Collection<?>) saved) {
                shownPopupIds.add(String.valueOf(id));
            }
        }
        // The queues are rebuilt from scratch on every call; a null array leaves them empty.
        optionsByHost.clear();
        if (options == null) {
            return;
        }
        ArrayList<CurrencyPopupOption> sorted = new ArrayList<>(Arrays.asList(options));
        // Sorting before grouping keeps each host's queue in popupSort order, because options are
        // appended in sorted order.
        sorted.sort(Comparator.comparingInt(CurrencyPopupOption::getPopupSort));
        for (CurrencyPopupOption option : sorted) {
            // Hosts are trimmed, so "a, b" gives queues "a" and "b"; a host listed twice in one
            // option adds that option twice.
            for (String host : option.getPopupHosts().split(",")) {
                ArrayList<CurrencyPopupOption> queue = optionsByHost.get(host.trim());
                if (queue == null) {
                    queue = new ArrayList<>();
                    optionsByHost.put(host.trim(), queue);
                }
                queue.add(option);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onReceiveEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Display state for one host: whether its popup is open, when it last closed (in seconds, set
     * by PopupShowCallback), and the popup currently shown.
     */
    public static final class PopupData {
        public final String host;
        public boolean isOpen;
        public long lastClose;
        public DrawerPopup lastPopup;

        public PopupData(String host, boolean isOpen, long lastClose, DrawerPopup lastPopup) {
            super();
            this.host = host;
            this.isOpen = isOpen;
            this.lastClose = lastClose;
            this.lastPopup = lastPopup;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PopupData)) {
                return false;
            } else {
                PopupData that = (PopupData) other;
                if (!Intrinsics.areEqual(this.host, that.host)) {
                    return false;
                } else if (this.isOpen != that.isOpen) {
                    return false;
                } else if (this.lastClose != that.lastClose) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.lastPopup, that.lastPopup);
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.host.hashCode() * 31;
            result += this.isOpen ? 1 : 0;
            // Combines the four fields with factor 31 to match equals; a null lastPopup
            // contributes 0.
            result = (result * 31 + (int) (this.lastClose ^ this.lastClose >>> 32)) * 31;
            PopupWindow popup = this.lastPopup;
            return result + (popup == null ? 0 : popup.hashCode());
        }

        @Override
        public String toString() {
            return "PopupData(host=" + this.host + ", isOpen=" + this.isOpen + ", lastClose=" + this.lastClose + ", lastPopup=" + this.lastPopup + ')';
        }
    }
}
