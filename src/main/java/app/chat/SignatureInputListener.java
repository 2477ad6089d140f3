/*
 * On confirm of an InputFullXPop with non-empty text, stores the text in the activity's openId,
 * shows it in tvOpenId and refreshes the save button. Empty input is ignored, so the earlier value
 * and view stay as they were.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.activity.UserEditActivity;
import com.zp.hotchat.dialog.InputFullXPop;

import com.lxj.xpopup.interfaces.PopupEventListener;

/** 输入弹窗回调 */
public final class SignatureInputListener extends PopupEventListener {
    public final UserEditActivity activity;

    public SignatureInputListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupConfirm(BasePopupView view) {
        if (view instanceof InputFullXPop) {
            InputFullXPop inputPopup = (InputFullXPop) view;
            // Only the length is tested, so whitespace-only text is accepted.
            boolean hasInput = inputPopup.getMInputed().length() > 0;

            if (hasInput) {
                activity.openId = inputPopup.getMInputed();
                activity.getBinding().tvOpenId.setText(activity.openId);
                activity.updateSaveButton();
            }
        }
    }
}
