package app.dispatch;

import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.recommend.PeopleFollowView;

import app.user.SimpleUserCache;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error callbacks of user-status loads, one class for several lists: kind picks the branch and
 * what first and second are.
 */
public final class ErrorCallback implements Consumer<Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public ErrorCallback(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (this.kind) {
            case 4:
                // Followed users (PeopleFollowAdapter): a failed load marks the user with status 3,
                // stores it and refreshes the row's status; the finished load is dropped.
                HCUserInfo info = (HCUserInfo) this.first;
                PeopleFollowView view = (PeopleFollowView) this.second;
                Intrinsics.checkNotNullParameter(info, "$info");
                Intrinsics.checkNotNullParameter(view, "$view");
                info.setStatus(3);
                SimpleUserCache.holder.getInstance().save(info);
                view.updateStatus(info.getUid(), info.getStatus());
                view.mDp = null;
                return;
            default:
                throw new IllegalStateException("ErrorCallback: no branch for kind " + this.kind);
        }
    }
}
