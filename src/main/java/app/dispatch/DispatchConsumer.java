package app.dispatch;

import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.recommend.PeopleNearbyView;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success callbacks of user-status loads, one class for several lists: kind picks the branch and
 * what first and second are.
 */
public final class DispatchConsumer implements Consumer<Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchConsumer(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (this.kind) {
            case 5:
                // Nearby list (PeopleNearbyAdapter): the loaded user's status goes into the row's
                // user and its status icons; the finished load is dropped from the view.
                HCUserInfo user = (HCUserInfo) this.first;
                PeopleNearbyView view = (PeopleNearbyView) this.second;
                SimpleUserInfo loaded = (SimpleUserInfo) result;
                Intrinsics.checkNotNullParameter(user, "$user");
                Intrinsics.checkNotNullParameter(view, "$previewView");
                int status = loaded.getAStatus();
                user.setStatus(status);
                view.updateStatusIcons(user.getUid(), status);
                view.mDp = null;
                return;
            default:
                throw new IllegalStateException("DispatchConsumer: no branch for kind " + this.kind);
        }
    }
}
