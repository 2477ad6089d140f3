/*
 * A Kotlin Function1 that handles a failed login call. It hides the loading state, clears the
 * stored loading task, asks UserManager to fetch by country with an empty string and logs the
 * error message under the tag "zp_login". It returns Unit.
 */
package app.chat;

import android.util.Log;

import com.zp.hotchat.activity.NewLoginActivity;

import app.user.UserManager;

public final class LoginErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final NewLoginActivity activity;

    public LoginErrorHandler(NewLoginActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object object) {
        Throwable it = (Throwable) object;
        NewLoginActivity newLoginActivity = this.activity;
        newLoginActivity.hideLoading();
        newLoginActivity.setLoadingTask(null);
        UserManager.Companion.getInstance().fetchByCountry("");
        String message = it.getMessage();
        // A Throwable can have no message; in that case an empty string is logged instead.
        if (message == null) {
            message = "";
        }
        Log.e("zp_" + "login", message);
        return kotlin.Unit.INSTANCE;
    }
}
