/*
 * Handles a fetched HCUserInfo by passing it to UserManager.applyUserInfo with an EmptyEvent202
 * and no caller callback. API errors are logged by the parent and turned into an ErrorEvent whose
 * text is chosen by the error code.
 */
package app.user;

import com.zp.hotchat.entity.HCUserInfo;
import app.country.ErrorMessages;
import app.chat.event.EmptyEvent202;
import app.chat.event.ErrorEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.ApiResultSubscriber;

/**
 * ApiResultSubscriber for fetching user info without callback.
 * Applies the fetched info with an EmptyEvent202 and posts an ErrorEvent on API errors.
 */
public final class ReadyUserInfoHandler extends ApiResultSubscriber {
    
    public final UserManager owner;
    
    public ReadyUserInfoHandler(UserManager owner, String waitKey) {
        super(waitKey);
        this.owner = owner;
    }
    
    @Override
    public void logApiError(int code, String msg, Object o) {
        HCUserInfo data = (HCUserInfo) o;
        super.logApiError(code, msg, data);
        // Only the code selects the message; the server's msg goes to the parent's log.
        EventBus.getDefault().post(new ErrorEvent(ErrorMessages.Companion.getMessage(code, null)));
    }
    
    @Override
    public void handleData(Object o) {
        HCUserInfo result = (HCUserInfo) o;
        if (result != null) {
            // Uses the seconds from the inherited result, or 0 when that result is null; a null
            // payload leaves the user info untouched.
            owner.applyUserInfo(result, new EmptyEvent202(),
                        this.result == null ? 0L : this.result.getSec());
        }
    }
}
