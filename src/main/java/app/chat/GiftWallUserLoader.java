/*
 * Mapping step in a gift-wall request chain. It stores the loaded user info on the activity, posts
 * a UI refresh, and returns the request for the first gift-wall page of the same user id.
 */
package app.chat;

import app.account.ChatApi;
import app.callbacks.ActionRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.rx.ValueMapper;

import com.zp.hotchat.activity.GiftWallActivity;
import com.zp.hotchat.entity.SimpleUserInfo;

public final class GiftWallUserLoader implements ValueMapper {
    public final GiftWallActivity activity;
    public final long userId;

    public GiftWallUserLoader(GiftWallActivity giftWallActivity, long j) {
        this.activity = giftWallActivity;
        this.userId = j;
    }

    @Override
    public final Object apply(Object obj) {
        ChatApi chatApi;
        GiftWallActivity giftWallActivity = this.activity;
        long j = this.userId;
        SimpleUserInfo simpleUserInfo = (SimpleUserInfo) obj;
        int i = GiftWallActivity.START_PAGE;
        Intrinsics.checkNotNullParameter(giftWallActivity, "this$0");
        Intrinsics.checkNotNullParameter(simpleUserInfo, "it");
        giftWallActivity.userInfo = simpleUserInfo;
        // The ActionRunnable runs on the root view's next UI pass, after userInfo has been set.
        giftWallActivity.getBinding().rootView.post(new ActionRunnable(giftWallActivity, 9));
        // ChatApi.instance is created on first use and reused afterwards.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        // Page 1 is requested with the activity's pageSize.
        return chatApi.getGiftWall(j, 1, giftWallActivity.pageSize, 1);
    }
}
