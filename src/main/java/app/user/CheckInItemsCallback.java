/*
 * Receives the check-in list from the API, caches it in the manager and passes it to the emitter;
 * an API error is logged by the superclass and becomes an emitter error carrying the message.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import com.zp.hotchat.entity.CheckInItems;
import rx.Emitter;

public final class CheckInItemsCallback extends ApiResultSubscriber<CheckInItems> {

    public final CheckInManager manager;

    public final Emitter<CheckInItems> callback;

    public CheckInItemsCallback(CheckInManager manager, Emitter<CheckInItems> callback, String executorTag) {
        super(executorTag);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void handleData(CheckInItems data) {
        // Stored before the null check, so a null response clears the cache and then throws.
        this.manager.items = data;
        Intrinsics.checkNotNull(data);
        this.callback.onSuccess(data);
    }

    @Override
    public void logApiError(int errorCode, String errorMessage, CheckInItems data) {
        super.logApiError(errorCode, errorMessage, data);
        this.callback.onError(new Exception(errorMessage));
    }

}
