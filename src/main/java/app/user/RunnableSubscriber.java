package app.user;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import app.chat.event.ErrorEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.WaitKeySubscriber;

/**
 * WaitKeySubscriber that executes a Runnable action.
 * On completion it cancels the owner's timers and posts the action to the owner's handler.
 */
public final class RunnableSubscriber extends WaitKeySubscriber<Boolean> {
    
    public final UserManager owner;
    public final Runnable action;
    
    public RunnableSubscriber(UserManager owner, Runnable action, String waitKey) {
        super(waitKey, 0, 2);
        this.owner = owner;
        this.action = action;
    }
    
    @Override
    public void onComplete() {
        super.onComplete();
        // Both timers are cancelled before the action is queued, so neither fires after
        // completion.
        owner.minuteTimer.cancel();
        owner.secondTimer.cancel();
        owner.handler.post(action);
    }
    
    @Override
    public void onError(Throwable e) {
        // Errors show a fixed string resource. This method does not cancel the timers or run the
        // action.
        super.onError(e);
        EventBus.getDefault().post(new ErrorEvent(
            ChatApplication.Companion.getInstance().getResources().getString(R.string.hc)
        ));
    }
}
