/*
 * Takes the text confirmed in a full-screen input popup and uses it as the profile signature.
 * Non-empty text is stored on the edit screen, shown in its signature field, and the save state is
 * refreshed. Empty input and any other popup type are ignored, which keeps the current signature.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.InputFullXPop;

import com.lxj.xpopup.interfaces.PopupEventListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class UserEditInputListener extends PopupEventListener {

    public final UserEditNewActivity activity;

    @Override
    public void onInputConfirmed(BasePopupView popupView) {
        if (popupView instanceof InputFullXPop) {
            InputFullXPop inputFullXPop = (InputFullXPop) popupView;
            if (inputFullXPop.getMInputed().length() > 0) {
                UserEditNewActivity userEditNewActivity = this.activity;
                String mInputed = inputFullXPop.getMInputed();
                Objects.requireNonNull(userEditNewActivity);
                Intrinsics.checkNotNullParameter(mInputed, "<set-?>");
                // The field is assigned before setText so the text view and the save-state check
                // both use the new signature.
                userEditNewActivity.signature = mInputed;
                this.activity.getBinding().etSignature.setText(this.activity.signature);
                this.activity.updateSaveState();
            }
        }
    }

    public UserEditInputListener(UserEditNewActivity activity2) {
        super();
        this.activity = activity2;
    }
}
