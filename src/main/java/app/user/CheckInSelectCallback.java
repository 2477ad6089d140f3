/*
 * Handles a successful check-in by updating the cached list in place instead of reloading it. It
 * then emits the updated list and asks UserManager to refresh the user info.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import com.zp.hotchat.entity.CheckInItem;
import com.zp.hotchat.entity.CheckInItems;
import rx.Emitter;

public final class CheckInSelectCallback extends ApiResultSubscriber<String> {

    public final CheckInManager manager;

    public final Emitter<CheckInItems> callback;

    public CheckInSelectCallback(CheckInManager manager, Emitter<CheckInItems> callback, String executorTag) {
        super(executorTag);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void handleData(String data) {
        CheckInItems items = this.manager.items;
        if (items != null) {
            items.setChecked(1);
        }
        // mark the first not yet checked day as checked
        CheckInItems checkItems = this.manager.items;
        if (checkItems != null) {
            CheckInItem[] itemArray = checkItems.getItems();
            if (itemArray != null) {
                // Example: days flagged 1,1,0,0 become 1,1,1,0; a list with every day already
                // checked is left as it was.
                for (CheckInItem item : itemArray) {
                    if (!(item.isChecked() == 1)) {
                        item.setChecked(1);
                        break;
                    }
                }
            }
        }
        CheckInItems result = this.manager.items;
        // Throws if the list was never loaded, so the list request must complete before this
        // callback runs.
        Intrinsics.checkNotNull(result);
        this.callback.onSuccess(result);

        UserManager.Companion.getInstance().refreshUserInfo();
    }

    @Override
    public void logApiError(int errorCode, String errorMessage, String data) {
        super.logApiError(errorCode, errorMessage, data);
        this.callback.onError(new Exception(errorMessage));
    }

}
