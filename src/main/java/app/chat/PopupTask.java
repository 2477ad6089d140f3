/*
 * Shared Runnable instances, each choosing its work by action. 0 calls lllIllllI1l on the
 * application's current popupView if there is one. 1 clears
 * DebouncedClickListener.clickInProgress. Any other value asks the current activity, when it is a
 * BaseChatActivity, to post a window refresh.
 */
package app.chat;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.wallet.AccountCenterPage;

import app.popup.DebouncedClickListener;

public final class PopupTask implements Runnable {
    public final int action;
    public static final PopupTask DISMISS_POPUP = new PopupTask(0);
    public static final PopupTask RESET_FLAG = new PopupTask(1);
    public static final PopupTask REFRESH_ACTIVITY = new PopupTask(2);

    public PopupTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                int defaultMode = BaseChatActivity.UNSET_VALUE;
                BasePopupView popup = ChatApplication.companion.getInstance().popupView;
                if (popup != null) {
                    popup.lllIllllI1l();
                }
                return;
            case 1:
                DebouncedClickListener.clickInProgress = false;
                return;
            default:
                int refreshingChatActivity = AccountCenterPage.NONE;
                Activity activity = ChatApplication.companion.getInstance().currentActivity;
                // Other activity types are left alone, and a null current activity fails the
                // instanceof test, so nothing happens.
                if (activity instanceof BaseChatActivity) {
                    ((BaseChatActivity) activity).postWindowRefresh();
                }
        }
    }
}
