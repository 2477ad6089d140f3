package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.entity.CheckInItems;

import app.util.ToastHelper;

/**
 * Stores the fetched check-in items on the activity and redraws the check-in view. A failure only
 * shows a generic toast.
 */
public final class CheckInItemsCallback implements lIl1I1II.llIllll1l_2 {
    public final TaskCenterActivity activity;

    @Override
    public void lllIlllllI1(lII1I11.lllIlllllI1_2 d) {
    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.INSTANCE.showDefault(R.string.h9);
    }

    @Override
    public void onSuccess(Object t) {
        TaskCenterActivity activity = this.activity;
        CheckInItems checkInItems = (CheckInItems) t;
        activity.checkInItems = checkInItems;
        activity.refreshCheckInView();
    }

    public CheckInItemsCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }
}
