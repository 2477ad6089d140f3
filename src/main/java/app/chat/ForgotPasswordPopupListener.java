/*
 * Popup listener for the welcome screen. When a LoginToXPop closes with its action set to
 * "forgot_pwd", it opens the forgot-password popup; other popups and other actions are ignored.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.dialog.LoginToXPop;

import com.lxj.xpopup.interfaces.PopupEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordPopupListener extends PopupEventListener {
    public final WelcomeActivity controller;

    public ForgotPasswordPopupListener(WelcomeActivity welcomeActivity) {
        this.controller = welcomeActivity;
    }

    @Override
    public void onDismiss(BasePopupView basePopupView) {
        // The instanceof check guards the cast.
        if (basePopupView instanceof LoginToXPop
                && Intrinsics.areEqual(((LoginToXPop) basePopupView).getMAction(), "forgot_pwd")) {
            this.controller.showForgotPwdPopup();
        }
    }
}
