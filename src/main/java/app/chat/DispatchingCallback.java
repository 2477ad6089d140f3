/*
 * Dispatches callbacks by the type given at construction, with owner and extra holding the
 * captured objects that each branch casts back. Type 0 handles an error for a chat user, type 1
 * forwards upload progress, and any other type applies a fetched user status to a follow view. The
 * scroll callback instead treats owner as an account page and extra as a context, and fades the
 * page's title bar. Each cast must match what was passed to the constructor, or a
 * ClassCastException is thrown.
 */
package app.chat;

import android.content.Context;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.recommend.PeopleFollowView;
import com.zp.hotchat.widget.wallet.AccountCenterPage;

import app.account.FileUploadApi;
import app.session.ColorBlender;
import app.user.SimpleUserCache;
import func.ValueReceiver;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import http.UploadProgress;

public final class DispatchingCallback implements ValueReceiver, ListenableScrollView.OnScrollToBottomListener {
    public final Object extra;
    public final Object owner;
    public final int type;

    @Override
    public void receive(Object obj) {
        switch (this.type) {
            case 0: {
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo) this.owner;
                ChatActivity chatActivity = (ChatActivity) this.extra;
                Throwable e = (Throwable) obj;
                int i = ChatActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(simpleUserInfo, "$ui");
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // On an error the user gets status 3, is saved to the cache and is shown on the
                // status icon, and the activity's subscription reference is cleared.
                simpleUserInfo.setAStatus(3);
                SimpleUserCache.Companion.getInstance().save(simpleUserInfo);
                chatActivity.updateStatusIcon(simpleUserInfo.getUid(), simpleUserInfo.getAStatus());
                chatActivity.subscription = null;
                return;
            }
            case 1: {
                Function3 callback = (Function3) this.owner;
                FileUploadApi.UploadRequest uploadTask = (FileUploadApi.UploadRequest) this.extra;
                UploadProgress result = (UploadProgress) obj;
                // The second argument is the request's fileSize and the third is an empty string;
                // FileInfo receives total, current and progress, with null as its fourth value.
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(uploadTask, "this$0");
                // FileUploadApi.UploadRequest.upload's progress: the bytes sent and the percent are
                // handed on with the request's id and an empty error.
                callback.invoke(new FileInfo(result.total, result.current, result.progress,
                        null), uploadTask.fileSize, "");
                return;
            }
            default: {
                HCUserInfo hCUserInfo = (HCUserInfo) this.owner;
                PeopleFollowView peopleFollowView = (PeopleFollowView) this.extra;
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo) obj;
                int i = PeopleFollowView.NONE;
                Intrinsics.checkNotNullParameter(hCUserInfo, "$ui");
                Intrinsics.checkNotNullParameter(peopleFollowView, "this$0");
                // The fetched status is copied onto the HCUserInfo before the view is updated, and
                // the view's mDp is set to null afterwards.
                int aStatus = simpleUserInfo.getAStatus();
                hCUserInfo.setStatus(aStatus);
                peopleFollowView.updateStatus(hCUserInfo.getUid(), aStatus);
                peopleFollowView.mDp = null;
                return;
            }
        }
    }

    public DispatchingCallback(Object obj, Object obj2, int i) {
        this.type = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public void onScrollToBottom() {
        AccountCenterPage page = (AccountCenterPage) this.owner;
        Context context = (Context) this.extra;
        int i = AccountCenterPage.NONE;
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        int scrollY = page.getBd().scrollView.getScrollY();
        // Overscroll can report a negative scrollY, so it is clamped to 0 to keep alpha from going
        // below 0.
        if (scrollY < 0) {
            scrollY = 0;
        }
        // the top bar becomes opaque over the first fadeDistance pixels of scrolling
        int fadeDistance = page.defaultItemSize;
        // Example: fadeDistance 200 and scrollY 50 give 50/200*255 = 63.75, truncated to 63. From
        // 200 pixels on, alpha stays 255, and a fadeDistance of 0 always takes the 255 branch.
        int alpha = scrollY < fadeDistance ? (int) ((float) scrollY / fadeDistance * 255) : 255;
        int color = ColorBlender.withAlpha(context.getResources().getColor(R.color.rc), alpha);
        page.getBd().flTitle.setBackgroundColor(color);
    }
}
