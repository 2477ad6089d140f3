/*
 * Runs the daily check-in for the current user. checkIn lets only VIP users reach the network;
 * other users get a confirmation popup on the current activity and a null result. For VIP users
 * the list request from newRequest is chained through flatMap into a further step. The response
 * callbacks store the list in the shared items field and later update it in place.
 */
package app.user;

import android.app.Activity;

import Intrinsics.KotlinIntrinsics;
import app.dispatch.ChatTask;
import app.session.EventLogger;
import app.util.ConfirmDialogs;
import com.luck.picture.lib.CallbackDispatcher;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.entity.CheckInItems;
import com.zp.hotchat.entity.TaskItemResp;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.net.call.ApiCall;
import app.coin.CoinListeners;
import pair.KeyValuePair;
import util.MapFactory;

/**
 * 任务签到管理类
 */
public final class CheckInManager {
    public static final CheckInManager.Singleton holder = new CheckInManager.Singleton((DefaultConstructorMarker) null);

    public int status;

    public long timestamp;

    /**
     * Cached check-in list; CheckInItemsCallback replaces it and CheckInSelectCallback marks days
     * in it in place.
     */
    public CheckInItems items;

    public TaskItemResp taskItem;

    public final ApiCall<CheckInItems> newRequest() {
        return ApiCall.from(new CoinListeners(new CallbackDispatcher(this, 3)));
    }

    public final ApiCall<CheckInItems> checkIn() {
        // Callers must handle a null return, which means no request was made.
        if (!UserManager.Companion.getInstance().userInfo.isVip()) {
            Activity activity = ChatApplication.companion.getInstance2().currentActivity;
            // Without a foreground activity no popup is shown, but null is still returned.
            if (activity != null) {
                ConfirmDialogs.ConfirmBuilder builder = new ConfirmDialogs.ConfirmBuilder(activity);
                builder.setTitle(R.string.y8);
                builder.setContent(R.string.my);
                builder.setConfirmText(R.string.x0);
                builder.setCancelText(R.string.cz);
                builder.showClose = true;
                builder.show(new ConfirmXPop.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming only logs the popup_check_in event; cancel and close do
                        // nothing.
                        EventLogger.logEvent(
                                MapFactory.mapOf(
                                        new KeyValuePair("type", "0"),
                                        new KeyValuePair("from-uid", "0")), "popup_check_in");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onClose() {
                    }
                });
            }
            return null;
        } else {
            return ApiCall.from(newRequest().flatMap((io.reactivex.functions.Function) new ChatTask(this, 5)));
        }
    }

    public static final class Singleton {

        public Singleton(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized lazy creation keeps one shared instance, so all callers see the same cached
         * items.
         */
        public final synchronized CheckInManager getInstance() {
            if (CheckInManager.instance == null) {
                CheckInManager.instance = new CheckInManager();
            }
            CheckInManager i = CheckInManager.instance;
            KotlinIntrinsics.checkNotNull(i);
            return i;
        }
    }

    public static CheckInManager instance;
}
