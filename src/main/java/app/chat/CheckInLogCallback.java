/*
 * Handles the Single result of a check-in action in the task center. It replaces the activity's
 * check-in data, redraws it, logs an event of type "1" and then opens the CheckInXPop dialog in
 * mode 1. Errors are dropped without any message.
 */
package app.chat;

import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.dialog.CheckInXPop;
import com.zp.hotchat.entity.CheckInItems;

import app.session.EventLogger;
import app.util.DensityUtils;

public final class CheckInLogCallback implements io.reactivex.SingleObserver {
    public final TaskCenterActivity activity;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    /**
     * Unlike CheckInItemsCallback, a failure here shows nothing and leaves the view untouched.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSuccess(Object t) {
        TaskCenterActivity activity = this.activity;
        CheckInItems checkInItems = (CheckInItems) t;
        activity.checkInItems = checkInItems;
        activity.refreshCheckInView();
        // The event carries a single parameter, type set to "1", which DensityUtils.buildParams
        // turns into the logged params.
        EventLogger.log(DensityUtils.buildParams(new kotlin.Pair<>("type", "1")));
        // today's result (type 1): the days checked and what this one gave
        new CheckInXPop(activity, 1).show();
    }

    public CheckInLogCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }
}
