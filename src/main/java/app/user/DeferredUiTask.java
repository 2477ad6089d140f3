/*
 * One Runnable carries three unrelated UI-thread jobs, and taskKind selects the job. The fields
 * target, intArg and extra are read as different types for each kind, so the constructor arguments
 * must match the kind that run() expects.
 */
package app.user;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.bus.EventHub;
import app.chat.BaseChatActivity;
import app.chat.event.LongIntEvent207;

import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.follow.FollowUserPagePage;

import util.ArrayHelper;

import java.util.Date;
import java.util.Objects;

public final class DeferredUiTask implements Runnable {
    public final int taskKind;
    public final Object target;
    public final int intArg;
    public final Object extra;

    /**
     * For kind 0, target must be a PackageCache and extra a GiftItem[]. For any kind other than 0
     * or 1, target must be an Activity and extra a FollowUserPagePage. Other types fail with
     * ClassCastException when run() is called, not here.
     */
    public DeferredUiTask(Object target, int intArg, Object extra, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.intArg = intArg;
        this.extra = extra;
    }

    /**
     * Shortcut for kind 1, where extra holds the IM uid and intArg holds the new status.
     */
    public DeferredUiTask(SimpleUserCache simpleUserCache, String imUid, int status) {
        this.taskKind = 1;
        this.target = simpleUserCache;
        this.extra = imUid;
        this.intArg = status;
    }

    // 0: caches a gift page, 1: updates a user's status, otherwise: toggles the list and empty views
    @Override
    public final void run() {
        int kind = this.taskKind;
        if (kind == 0) {
            PackageCache packageCache = (PackageCache) this.target;
            int page = this.intArg;
            GiftItem[] giftItemArr = (GiftItem[]) this.extra;
            packageCache.giftsByPage.put(page, ArrayHelper.toList(giftItemArr));
            // The page timestamp is stored in whole seconds, and integer division truncates:
            // 12,345 ms becomes 12.
            packageCache.lastUpdated.put(page, new Date().getTime() / 1000);
        } else if (kind != 1) {
            Activity activity = (Activity) this.target;
            int count = this.intArg;
            FollowUserPagePage followUserPagePage = (FollowUserPagePage) this.extra;
            // The popup is dismissed only when the activity is a BaseChatActivity. Other
            // activities skip straight to the visibility toggle.
            if (activity instanceof BaseChatActivity) {
                ((BaseChatActivity) activity).dismissPopup();
            }
            ViewGroup listLayout = followUserPagePage.getBd().recyclerView;
            if (count > 0) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. A count of 1 or more shows the
                // list and hides the empty view. A count of 0 or less does the reverse.
                listLayout.setVisibility(0);
                ((LinearLayout) followUserPagePage.getBd().emptyLayout.rootView).setVisibility(8);
                return;
            }
            listLayout.setVisibility(8);
            ((LinearLayout) followUserPagePage.getBd().emptyLayout.rootView).setVisibility(0);
        } else {
            SimpleUserCache simpleUserCache = (SimpleUserCache) this.target;
            String imUid = (String) this.extra;
            int status = this.intArg;
            SimpleUserCache.Holder companion = SimpleUserCache.Companion;
            // loading is set to true before the search, even when no user matches, and nothing
            // here resets it.
            simpleUserCache.loading = true;
            int size = simpleUserCache.users.size();
            for (int index = 0; index < size; index++) {
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo) simpleUserCache.users.get(index);
                // Objects.equals tolerates a null uid on either side. Only the first match is
                // updated: the event is posted before the status is written, and then the method
                // returns.
                if (Objects.equals(simpleUserInfo.getImUid(), imUid)) {
                    EventHub.getInstance().post(new LongIntEvent207(simpleUserInfo.getUid(), status));
                    simpleUserCache.users.get(index).setAStatus(status);
                    return;
                }
            }
        }
    }
}
