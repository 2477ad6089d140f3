/*
 * Handles the reply to the dynamic-issue request. On success with a non-null item it broadcasts a
 * DynamicItemEvent on the default EventBus and refreshes the user info. After either a success or
 * an error it schedules follow-up work on the activity's image view 500 ms later.
 */
package app.chat;

import android.widget.ImageView;

import app.callbacks.ActionRunnable;
import app.chat.event.DynamicItemEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.ApiResultSubscriber;
import kotlin.jvm.internal.Intrinsics;
import app.user.UserManager;

import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.entity.DynamicItem;

public final class DynamicIssueCallback extends ApiResultSubscriber {
    public final DynamicIssueActivity activity;

    public DynamicIssueCallback(DynamicIssueActivity dynamicIssueActivity, String str) {
        super(str);
        this.activity = dynamicIssueActivity;
    }

    @Override
    public void handleData(Object obj) {
        DynamicItem dynamicItem = (DynamicItem) obj;
        if (dynamicItem != null) {
            EventBus.getDefault().post(new DynamicItemEvent(dynamicItem));
            UserManager.Companion.getInstance().refreshUserInfo();
        }
        ((ImageView) this.activity.getBinding().imageView).postDelayed(new ActionRunnable(this.activity, 8), 500L);
    }

    @Override
    public void logApiError(int i, String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "msg");
        // After the base class logs the error, the code is handed to MessageDispatchRunnable with
        // label 0, which dismisses the popup and toasts the text mapped from that code.
        super.logApiError(i, str, (DynamicItem) obj);
        ((ImageView) this.activity.getBinding().imageView).postDelayed(new MessageDispatchRunnable(this.activity, i, 0), 500L);
    }
}
