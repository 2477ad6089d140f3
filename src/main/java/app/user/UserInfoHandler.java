/*
 * Applies a fetched HCUserInfo to the UserManager with a BooleanEvent205(true), then settles the
 * emitter with true. API errors and null data settle it with an ApiException2 of code 5. The
 * seconds passed on come from the inherited result, or 0 when that is absent.
 */
package app.user;

import com.zp.hotchat.entity.HCUserInfo;
import app.core.errors.ApiException2;
import app.chat.event.BooleanEvent205;
import io.reactivex.SingleEmitter;
import app.net.ApiResultSubscriber;

/**
 * ApiResultSubscriber for fetching full user info with callback.
 * Processes API response and emits result through callback.
 */
public final class UserInfoHandler extends ApiResultSubscriber {
    
    public final SingleEmitter<Boolean> callback;
    public final UserManager owner;
    
    public UserInfoHandler(SingleEmitter<Boolean> callback, UserManager owner, String waitKey) {
        super(waitKey);
        this.callback = callback;
        this.owner = owner;
    }
    
    @Override
    public void logApiError(int code, String msg, Object o) {
        HCUserInfo data = (HCUserInfo) o;
        super.logApiError(code, msg, data);
        SingleEmitter<Boolean> observableEmitter = callback;
        // The server's msg is kept when non-empty; an empty msg is replaced by the server error
        // message, so the caller never gets a blank text.
        ApiException2 apiException = new ApiException2(5, msg.length() == 0 ? ApiException2.serverErrorMessage : msg);
        observableEmitter.onError(apiException);
    }
    
    @Override
    public void handleData(Object o) {
        HCUserInfo result = (HCUserInfo) o;
        if (result != null) {
            owner.applyUserInfo(result, new BooleanEvent205(true),
                        this.result == null ? 0L : this.result.getSec());
            // Reached only after applyUserInfo returns, so subscribers see success once the info
            // is in place.
            callback.onSuccess(Boolean.TRUE);
        }
        if (result == null) {
            // A null payload is reported with code 5 and the fixed server error message, not with
            // any text from the response.
            SingleEmitter<Boolean> observableEmitter = callback;
            ApiException2 apiException = new ApiException2(5, ApiException2.serverErrorMessage);
            observableEmitter.onError(apiException);
        }
    }
}
