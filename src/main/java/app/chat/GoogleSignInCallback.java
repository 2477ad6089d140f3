/*
 * Handles the result of a Google sign-in request for AccountNewActivity through
 * ApiResultSubscriber. On data it calls onSignInSuccess and posts UiTaskRunnable kind 8 to the
 * decor view 300 ms later. On error it lets the superclass log the failure, then shows a long
 * toast.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.AccountNewActivity;

import app.dispatch.UiTaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import app.util.ToastHelper;

public final class GoogleSignInCallback extends ApiResultSubscriber<String> {
    public final AccountNewActivity activity;

    @Override
    public void handleData(String googleSignInData) {
        activity.onSignInSuccess();
        View theActivityToBeExecutedLater = activity.getWindow().getDecorView();
        theActivityToBeExecutedLater.postDelayed(new UiTaskRunnable(activity, 8), 300L);
    }

    @Override
    public void logApiError(int code, String message, String googleSignInData) {
        Intrinsics.checkNotNullParameter(message, "msg");
        super.logApiError(code, message, googleSignInData);
        String errorMessage = "Google sign in failed";
        if (errorMessage.length() == 0) {
            return;
        }
        try {
            // A single Toast kept in ToastHelper.toast is reused, so repeated failures replace its
            // text instead of queueing new toasts; it is built on the application context, so it
            // holds no activity.
            if (ToastHelper.toast == null) {
                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), errorMessage, Toast.LENGTH_LONG);
            } else {
                Toast toastMessage = ToastHelper.toast;
                toastMessage.setText(errorMessage);
            }
            Toast toastMessage = ToastHelper.toast;
            if (toastMessage != null) {
                toastMessage.show();
            }
        } catch (Exception e) {
            androidx.fragment.app.llIllll1l_2.lllIlllll1("Google sign in failed", 21, ChatApplication.companion);
        }
    }

    public GoogleSignInCallback(AccountNewActivity anAccountNewActivity, String aName) {
        super(aName);
        this.activity = anAccountNewActivity;
    }

}
