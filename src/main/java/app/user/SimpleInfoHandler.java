/*
 * Handles a fetched HCUserInfo by passing it to UserManager.applyUserInfo with an EmptyEvent202.
 * API errors are logged by the parent and posted as an ErrorEvent whose text is looked up from the
 * error code.
 */
package app.user;

import com.zp.hotchat.entity.HCUserInfo;
import app.country.ErrorMessages;
import app.chat.event.EmptyEvent202;
import app.chat.event.ErrorEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.ApiResultSubscriber;

/**
 * ApiResultSubscriber for fetching basic user info.
 * Applies the fetched info with an EmptyEvent202 and posts an ErrorEvent on API errors.
 */
public final class SimpleInfoHandler extends ApiResultSubscriber {
    
    public final UserManager owner;
    
    public SimpleInfoHandler(UserManager owner, String waitKey) {
        super(waitKey);
        this.owner = owner;
    }
    
    @Override
    public void logApiError(int code, String msg, Object o) {
        HCUserInfo data = (HCUserInfo) o;
        super.logApiError(code, msg, data);
        // The server's msg is not shown to the user; the posted text depends only on the code.
        EventBus.getDefault().post(new ErrorEvent(ErrorMessages.Companion.getMessage(code, null)));
    }
    
    @Override
    public void handleData(Object o) {
        HCUserInfo result = (HCUserInfo) o;
        if (result != null) {
            // The seconds argument is read from the inherited result, defaulting to 0 when absent;
            // null data does nothing.
            owner.applyUserInfo(result, new EmptyEvent202(),
                        this.result == null ? 0L : this.result.getSec());
        }
    }
}
