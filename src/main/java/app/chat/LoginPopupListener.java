/*
 * Listens to popup events on the login screen and acts only on a LoginToXPop by reading its chosen
 * action. "forgot_pwd" opens the forgot-password popup, and "signup" replaces the current popup
 * with a LoginSignUpXPop. The new popup is stored on the activity through setPopupView, so later
 * calls such as dismissPopup2 can reach it. Other actions and other popup types are ignored.
 */
package app.chat;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.dialog.LoginSignUpXPop;
import com.zp.hotchat.dialog.LoginToXPop;

import java.util.Objects;

public final class LoginPopupListener extends com.lxj.xpopup.interfaces.PopupEventListener {
    public final NewLoginActivity activity;

    @Override
    public void lllIllllI1l(BasePopupView basePopupView) {
        if (!(basePopupView instanceof LoginToXPop)) {
            return;
        }
        String mAction = ((LoginToXPop) basePopupView).getMAction();
        // Objects.equals accepts a null action, which then matches neither branch.
        if (Objects.equals(mAction, "forgot_pwd")) {
            this.activity.showForgotPwdPopup();
        } else if (Objects.equals(mAction, "signup")) {
            NewLoginActivity loginActivity = this.activity;
            // The activity's current popup is dismissed before the sign-up popup takes its place
            // in setPopupView.
            loginActivity.dismissPopup2();
            com.lxj.xpopup.core.PopupConfig config = new com.lxj.xpopup.core.PopupConfig();
            config.llIllll1l = Boolean.FALSE;
            config.llIllllI11 = Boolean.TRUE;
            LoginSignUpXPop loginSignUpXPop = new LoginSignUpXPop(loginActivity);
            BasePopupView popupView = loginSignUpXPop;
            if (!(popupView instanceof CenterPopupView) && !(popupView instanceof BottomPopupView)
                    && !(popupView instanceof AttachPopupView) && !(popupView instanceof ImageViewerPopupView)) {
                boolean isPositionPopup = popupView instanceof PositionPopupView;
            }
            // The config is attached to popupInfo before show is called on the new popup.
            popupView.popupInfo = config;
            popupView.show();
            loginActivity.setPopupView(popupView);
        }
    }

    public LoginPopupListener(NewLoginActivity activity) {
        super();
        this.activity = activity;
    }
}
