/*
 * Handles the HCUserInfo result of a user info request by passing it to UserManager.applyUserInfo
 * with an EmptyEvent201. API errors are logged by the parent and reported as an ErrorEvent whose
 * text is looked up by error code.
 */
package app.user;

import com.zp.hotchat.entity.HCUserInfo;
import app.country.ErrorMessages;
import app.chat.event.EmptyEvent201;
import app.chat.event.ErrorEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.ApiResultSubscriber;

/**
 * ApiResultSubscriber that applies fetched user info with an EmptyEvent201
 * and posts an ErrorEvent on API errors.
 */
public final class ProfileInfoHandler extends ApiResultSubscriber<HCUserInfo> {
    
    public final UserManager owner;
    
    public ProfileInfoHandler(UserManager owner, String waitKey) {
        super(waitKey);
        this.owner = owner;
    }
    
    @Override
    public void logApiError(int code, String msg, HCUserInfo o) {
        HCUserInfo data = (HCUserInfo) o;
        super.logApiError(code, msg, data);
        // The message comes from ErrorMessages by code alone; the server's msg is only logged.
        EventBus.getDefault().post(new ErrorEvent(ErrorMessages.Companion.getMessage(code, null)));
    }
    
    @Override
    public void handleData(HCUserInfo o) {
        HCUserInfo result = (HCUserInfo) o;
        if (result != null) {
            // The seconds value comes from the inherited result field, falling back to 0 when
            // there is none; null data applies nothing.
            owner.applyUserInfo(result, new EmptyEvent201(),
                        this.result == null ? 0L : this.result.getSec());
        }
    }
}
