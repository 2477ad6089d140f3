/*
 * Converts a fetched HCUserInfo into a SimpleUserInfo, saves it in the SimpleUserCache and settles
 * the emitter with it. API errors and missing data both settle the emitter with an ApiException2
 * of code 4 carrying the connection error message. The emitter is therefore settled from either
 * the error path or the data path.
 */
package app.user;

import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import app.core.errors.ApiException2;
import io.reactivex.SingleEmitter;
import app.net.ApiResultSubscriber;

/**
 * ApiResultSubscriber for fetching user info with result callback.
 * Saves the simple info to the cache and emits it through the callback.
 */
public final class SimpleInfoResultHandler extends ApiResultSubscriber {
    
    public final SingleEmitter<SimpleUserInfo> resultCallback;
    public final SimpleUserCache store;
    
    public SimpleInfoResultHandler(
        SingleEmitter<SimpleUserInfo> resultCallback,
        SimpleUserCache store,
        String waitKey
    ) {
        super(waitKey);
        this.resultCallback = resultCallback;
        this.store = store;
    }
    
    @Override
    public void logApiError(int code, String msg, Object o) {
        HCUserInfo data = (HCUserInfo) o;
        super.logApiError(code, msg, data);
        // The server's code and msg go only to the parent's log; the caller always sees code 4
        // with the connection message.
        SingleEmitter<SimpleUserInfo> observableEmitter = resultCallback;
        ApiException2 apiException = new ApiException2(4, ApiException2.connectionErrorMessage);
        observableEmitter.onError(apiException);
    }
    
    @Override
    public void handleData(Object o) {
        HCUserInfo result = (HCUserInfo) o;
        if (result != null) {
            SimpleUserInfo simpleInfo = result.toSimple();
            if (simpleInfo != null) {
                // Saved before onSuccess, so an observer reacting to the value already finds it in
                // the cache.
                store.save(simpleInfo);
                resultCallback.onSuccess(simpleInfo);
            }
        }
        // Converts again; when the result or its simple form is null, the emitter gets the code 4
        // error instead of a value.
        if ((result != null ? result.toSimple() : null) == null) {
            SingleEmitter<SimpleUserInfo> observableEmitter = resultCallback;
            ApiException2 apiException = new ApiException2(4, ApiException2.connectionErrorMessage);
            observableEmitter.onError(apiException);
        }
    }
}
