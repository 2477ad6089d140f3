/*
 * Failure callback for the login request on the welcome screen. It closes the popup, clears the
 * stored job, logs the error message under the tag "zp_login", and shows the message as a long
 * toast when it is not empty.
 */
package app.chat;

import android.util.Log;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;

import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastHelper;

public final class LoginErrorHandler2 extends LambdaBase implements Function {
    public final WelcomeActivity controller;

    public LoginErrorHandler2(WelcomeActivity welcomeActivity) {
        super(1);
        this.controller = welcomeActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String str;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        this.controller.dismissPopup();
        this.controller.job = null;
        String message = th.getMessage();
        boolean z = false;
        // A null message is logged as an empty string.
        if (message == null) {
            str = "";
        } else {
            str = message;
        }
        Log.e(Intrinsics.stringPlus("zp_", "login"), str);
        String message2 = th.getMessage();
        if (message2 == null || message2.length() == 0) {
            z = true;
        }
        // A null or empty message skips the toast. ToastHelper.toast is one shared toast: if it
        // already exists, its text is replaced; otherwise it is created with the application
        // instance and LENGTH_LONG, so repeated errors reuse a single toast.
        if (!z) {
            try {
                if (ToastHelper.toast != null) {
                    Toast toast = ToastHelper.toast;
                    if (toast != null) {
                        toast.setText(message2);
                    }
                } else {
                    ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), message2, 1);
                }
                Toast toast2 = ToastHelper.toast;
                if (toast2 != null) {
                    toast2.show();
                }
            } catch (Exception unused) {
                // If showing the toast throws, the message is handed to a fallback helper with
                // ChatApplication.companion.
                androidx.fragment.app.llIllll1l_2.lllIlllll1(message2, 21, ChatApplication.companion);
            }
        }
        return Unit.INSTANCE;
    }
}
