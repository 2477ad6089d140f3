/*
 * Turns the reply to a change-password request into state and UI follow-ups. handleData saves the
 * token and schedules one runnable, and logApiError schedules another that carries the error code.
 * Every follow-up is posted on the popup's commit TextView with a 500 ms delay, so nothing is
 * scheduled when that view is null.
 */
package app.dialog.ui;

import android.app.Activity;
import android.widget.TextView;

import app.country.PrefsStore;
import app.dispatch.ActionRunnable2;
import app.dispatch.ActionRunnable3;
import app.chat.DelayedAction;
import app.net.ApiResultSubscriber;
import app.user.UserManager;
import com.zp.hotchat.dialog.LoginChangePwdXPop;
import com.zp.hotchat.entity.HCUserInfo;

/**
 * API result callback for the change-password request.
 * On success: stores the returned token on the current user and in prefs, then posts a delayed action after 500ms.
 * On empty data or error: posts a delayed action after 500ms.
 */
public final class ChangePwdCallback extends ApiResultSubscriber {
    public final LoginChangePwdXPop pop;
    public final Activity activity;

    @Override
    public final void handleData(Object o) {
        // A null reply skips the token update and takes the else branch, which posts
        // ActionRunnable3 instead of ActionRunnable2.
        HCUserInfo hCUserInfo = (HCUserInfo) o;
        if (hCUserInfo != null) {
            UserManager companion = UserManager.INSTANCE.getInstance();
            String token = hCUserInfo.getToken();
            if (token == null) {
                // A missing token becomes the empty string, so both the user record and the
                // "last_token" pref are overwritten with "" rather than left as they were.
                token = "";
            }
            companion.userInfo.setToken(token);
            PrefsStore companionStore = PrefsStore.INSTANCE;
            companionStore.putString("last_token", token);
            TextView btnCommit = this.pop.getMTvCommit();
            if (btnCommit != null) {
                btnCommit.postDelayed(new ActionRunnable2(activity, this.pop, 6), 500L);
            }
        } else {
            TextView btnCommit2 = this.pop.getMTvCommit();
            if (btnCommit2 != null) {
                btnCommit2.postDelayed(new ActionRunnable3(activity, 12), 500L);
            }
        }
    }

    @Override
    public final void logApiError(int i, String msg, Object o) {
        super.logApiError(i, msg, o);
        TextView btnCommit = this.pop.getMTvCommit();
        if (btnCommit != null) {
            // The API error code i is passed on to DelayedAction unchanged.
            btnCommit.postDelayed(new DelayedAction(activity, i), 500L);
        }
    }

    public ChangePwdCallback(LoginChangePwdXPop loginChangePwdXPop, Activity activity, String str) {
        super(str);
        this.pop = loginChangePwdXPop;
        this.activity = activity;
    }
}
