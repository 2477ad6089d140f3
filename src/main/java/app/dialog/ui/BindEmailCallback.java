package app.dialog.ui;

import android.app.Activity;
import android.widget.TextView;

import runtime.PackageAdapter;
import app.net.ApiResultSubscriber;
import app.user.UserManager;
import com.zp.hotchat.dialog.LoginBindEmailXPop;

/**
 * API result callback for email binding submission.
 * On success: stores the email on the current user, then posts a delayed action on the bind button after 500ms.
 * On error: posts a delayed action after 500ms and notifies the popup.
 */
public final class BindEmailCallback extends ApiResultSubscriber {
    public final String email;
    public final LoginBindEmailXPop pop;
    public final Activity activity;

    @Override
    public final void handleData(Object o) {
        // The email is stored only on success, from the value given to the constructor rather than
        // the response.
        UserManager.INSTANCE.getInstance().userInfo.setEmail(email);
        TextView btnBind = pop.getMTvBind();
        if (btnBind != null) {
            btnBind.postDelayed(new PackageAdapter(activity, email, pop, 1), 500L);
        }
    }

    /**
     * The error code is not forwarded to the delayed action here.
     */
    @Override
    public final void logApiError(int i, String msg, Object o) {
        super.logApiError(i, msg, o);
        TextView btnBind = pop.getMTvBind();
        if (btnBind != null) {
            btnBind.postDelayed(new androidx.activity.lllIlllll1l_2(activity, 10), 500L);
        }
        // onBindFailed runs immediately and is not gated on the button; it fires before the
        // delayed action.
        pop.onBindFailed();
    }

    public BindEmailCallback(String str, LoginBindEmailXPop loginBindEmailXPop, Activity activity, String str2) {
        super(str2);
        this.email = str;
        this.pop = loginBindEmailXPop;
        this.activity = activity;
    }
}
