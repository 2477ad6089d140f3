/*
 * Watches popup dismissals for AccountNewActivity. ActionRunnable3 kind 4 runs on the UI thread
 * only when a LoginBindEmailXPop closes holding a non-empty new email; other popups and an empty
 * email do nothing.
 */
package app.chat;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.dialog.LoginBindEmailXPop;

import app.callbacks.ActionRunnable3;
import com.lxj.xpopup.interfaces.PopupEventListener;

public final class LoginBindEmailListener extends PopupEventListener {
    public final AccountNewActivity activity;

    public LoginBindEmailListener(AccountNewActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onDismiss(BasePopupView popup) {
        if (popup instanceof LoginBindEmailXPop) {
            Boolean useBindEmail = ((LoginBindEmailXPop) popup).getMNewEmail().length() > 0;
            if (useBindEmail) {
                Activity theActivityToBeExecutedLater = activity;
                theActivityToBeExecutedLater.runOnUiThread(new ActionRunnable3(theActivityToBeExecutedLater, 4));
            }
        }
    }
}
