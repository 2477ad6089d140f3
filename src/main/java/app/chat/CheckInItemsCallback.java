/*
 * Receives the result of an RxJava Single that loads the task center's check-in data. On success
 * it stores the CheckInItems on the activity and redraws the check-in view; on failure it shows a
 * default error toast.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.entity.CheckInItems;

import app.util.ToastHelper;

public final class CheckInItemsCallback implements io.reactivex.SingleObserver {
    public final TaskCenterActivity activity;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // A failure only shows the generic string resource and leaves the activity's stored
        // check-in data as it was.
        ToastHelper.INSTANCE.showDefault(R.string.h9);
    }

    @Override
    public void onSuccess(Object t) {
        TaskCenterActivity activity = this.activity;
        CheckInItems checkInItems = (CheckInItems) t;
        // The items are stored before refreshCheckInView runs, so the redraw reads the new data.
        activity.checkInItems = checkInItems;
        activity.refreshCheckInView();
    }

    public CheckInItemsCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }
}
