package app.session;

import android.app.Activity;
import android.util.Log;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupConfig;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.AccountCenterXPopup;
import com.zp.hotchat.dialog.CoinRechargeXPop;
import com.zp.hotchat.dialog.VipCenterXPopup;
import com.zp.hotchat.dialog.VipRechargeXPop;
import com.zp.hotchat.dialog.VipSaleXPop;

import java.util.Map;

/**
 * Opens the paying popups over the current activity from a parameter map, as the wallet deep
 * link (popup/wallet?type=..&from-uid=..&source=..) and the app's VIP and recharge entries pass
 * them: "type" "0" is the VIP center, "1" the coin wallet; a map without a type opens the VIP
 * recharge sheet; "sale-off" opens the VIP sale with that discount. "from-uid" is the user the
 * purchase is made for (0: none), "source" the screen it was opened from. Also writes the app's
 * named events to the log ({@link #getInstance()}).
 */
public final class EventLogger {
    private static final String TAG = "zp_event";
    private static final EventLogger INSTANCE = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** Writes a named event with its parameters to the log. */
    public void logEvent(String name, int count, Map<?, ?> params, boolean flag, boolean fromUser) {
        Log.d(TAG, name + " x" + count + " " + params + (fromUser ? " (user)" : ""));
    }

    private static long fromUid(Map<?, ?> params) {
        Object value = params.get("from-uid");
        try {
            return value == null ? 0L : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String text(Map<?, ?> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }

    private static void show(BasePopupView popupView) {
        popupView.popupInfo = new PopupConfig();
        popupView.show();
    }

    /** The wallet popup of params' type: "0" (as the VIP places pass it) the VIP center, any other the coin wallet. */
    public static void logEvent(Map<?, ?> params, String source) {
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        if (activity == null || params == null) {
            return;
        }
        long uid = fromUid(params);
        if ("0".equals(text(params, "type"))) {
            show(new VipCenterXPopup(activity, uid, source == null ? "" : source));
        } else {
            show(new AccountCenterXPopup(activity, uid, source == null ? "" : source));
        }
    }

    public static void logRechargeEntry(Map<?, ?> params, String source) {
        logEvent(params, source);
    }

    /**
     * One map says it all: a sale-off discount opens the VIP sale, a type the wallet (source
     * from the map), anything else the VIP recharge sheet.
     */
    public static void logEvent(Map<?, ?> params) {
        if (params == null) {
            return;
        }
        if (params.containsKey("sale-off")) {
            Activity activity = ChatApplication.Companion.getInstance().currentActivity;
            if (activity != null) {
                show(new VipSaleXPop(activity, text(params, "sale-off")));
            }
        } else if (params.containsKey("type")) {
            logEvent(params, text(params, "source"));
        } else {
            logVipEntry(params);
        }
    }

    public static void log(Map<?, ?> params) {
        logEvent(params);
    }

    /** The VIP recharge sheet for params' from-uid and source. */
    public static void logVipEntry(Map<?, ?> params) {
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        if (activity == null || params == null) {
            return;
        }
        show(new VipRechargeXPop(activity, fromUid(params), text(params, "source")));
    }

    public static void logEntry(Map<?, ?> params) {
        logVipEntry(params);
    }

    public static void onVipRequired(Map<?, ?> params) {
        logVipEntry(params);
    }

    /** The coin recharge sheet for params' from-uid and source. */
    public static void onRechargeClick(Map<?, ?> params) {
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        if (activity == null || params == null) {
            return;
        }
        show(new CoinRechargeXPop(activity, fromUid(params), text(params, "source")));
    }
}
