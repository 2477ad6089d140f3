package dispatch;

import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.dynamic.DynamicItemView;

import app.user.SimpleUserCache;
import io.reactivex.functions.Consumer;

/**
 * Success callback of a user looked up by a view, by kind. Kind 3: a moment's author was loaded
 * for its DynamicItemView; the author's online status (aStatus) is copied onto the user the item
 * shows, kept in the user cache, and the view redraws its online badge. (MultiActionCallback kind 5
 * is the error side: status 3.)
 */
public final class UserCallback implements Consumer<Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public UserCallback(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind != 3) {
            return;
        }
        SimpleUserInfo shown = (SimpleUserInfo) first;
        DynamicItemView view = (DynamicItemView) second;
        SimpleUserInfo loaded = (SimpleUserInfo) result;
        shown.setAStatus(loaded.getAStatus());
        SimpleUserCache.holder.getInstance().save(shown);
        view.updateOnlineState(shown.getUid(), shown.getAStatus());
    }
}
