/*
 * Dismisses the popup on whichever activity the application reports as current, but only if it is
 * a BaseChatActivity. The two shared instances differ only in kind, and both branches do the same
 * work.
 */
package app.purchase;

import android.app.Activity;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.wallet.AccountCenterPage;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import app.chat.BaseChatActivity;

public final class PageRedirectTask implements Runnable {
    /**
     * Shared stateless instances: kind 0 is the account-center variant and kind 1 the VIP-center
     * variant.
     */
    public static final PageRedirectTask accountCenter = new PageRedirectTask(0);
    public static final PageRedirectTask vipCenter = new PageRedirectTask(1);
    public final int kind;

    public PageRedirectTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int accountFlag = AccountCenterPage.NONE;
                // The activity is looked up when the task runs, not when it is built, and a null
                // or non-chat activity is left untouched.
                Activity currentActivity = ChatApplication.companion.getInstance().currentActivity;
                BaseChatActivity baseChatActivity = currentActivity instanceof BaseChatActivity ? (BaseChatActivity) currentActivity : null;
                if (baseChatActivity != null) {
                    baseChatActivity.dismissPopup();
                    return;
                }
                return;
            default:
                int vipFlag = VipCenterPage.DEFAULT_INT;
                Activity topActivity = ChatApplication.companion.getInstance().currentActivity;
                BaseChatActivity chatActivity = topActivity instanceof BaseChatActivity ? (BaseChatActivity) topActivity : null;
                if (chatActivity != null) {
                    chatActivity.dismissPopup();
                    return;
                }
                return;
        }
    }
}
