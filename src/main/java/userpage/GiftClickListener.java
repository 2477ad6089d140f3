/*
 * Debounced click handler for two views of a user's info page, compared by equals against the
 * bound views. The gift wall entry opens GiftWallActivity for the user on the app's current
 * activity. The send-gift button builds a gift list popup whose config closes it on back press but
 * not on outside taps, and attaches a GiftDismissCallback for the same uid. Clicks on other views
 * do nothing.
 */
package userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.GiftWallActivity;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import app.popup.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.lxj.xpopup.core.PopupConfig;

public final class GiftClickListener extends DebouncedClickListener {
    public final UserInfoPage userInfoPage;
    public final HCUserInfo userInfo;

    @Override
    public void onSingleClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (Intrinsics.areEqual(v, this.userInfoPage.getBd().giftWallEntry)) {
            long uid = this.userInfo.getUid();
            Activity activity = ChatApplication.Companion.getInstance().currentActivity;
            // With no current activity the click is dropped without opening anything.
            if (activity != null) {
                Intent intent = new Intent(activity, GiftWallActivity.class);
                // The uid is put as a String extra, not as a long.
                intent.putExtra("uid", String.valueOf(uid));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.al, R.anim.m);
            }
        } else if (Intrinsics.areEqual(v, this.userInfoPage.getBd().giftBar.sendGiftButton)) {
            UserInfoPage page = this.userInfoPage;
            long uid = this.userInfo.getUid();
            Context context = page.getContext();
            GiftListXPop pop = new GiftListXPop(context, true, 1, uid, 0L);
            pop.setAutoDismiss(true);
            PopupConfig config = new PopupConfig();
            config.dismissOnBackPressed = Boolean.TRUE;
            config.dismissOnTouchOutside = Boolean.FALSE;
            // Reloads the gift wall once the gift list popup is dismissed
            config.callback = new GiftDismissCallback(page, uid);
            pop.lIllI1l = config;
            pop.llIllll1II();
        }

    }

    /**
     * Both references are kept for the life of the listener and read on every click.
     */
    public GiftClickListener(UserInfoPage userInfoPage, HCUserInfo userInfo) {
        super();
        this.userInfoPage = userInfoPage;
        this.userInfo = userInfo;
    }
}
