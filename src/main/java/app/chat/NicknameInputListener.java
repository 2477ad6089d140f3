/*
 * On confirm of an InputFullXPop, stores the typed text as the UserEditActivity nickname.
 * Non-empty text is shown in tvNickname in colour uo and the save button is refreshed. Empty text
 * shows R.string.nl in colour uq instead.
 */
package app.chat;

import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditActivity;
import com.zp.hotchat.dialog.InputFullXPop;

import com.lxj.xpopup.interfaces.PopupEventListener;
import androidx.core.content.ContextCompat;

public final class NicknameInputListener extends PopupEventListener {
    public final UserEditActivity activity;

    public NicknameInputListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupConfirm(BasePopupView view) {
        if (view instanceof InputFullXPop) {
            InputFullXPop inputPopup = (InputFullXPop) view;
            // A length check only, so whitespace-only text is treated as a real nickname.
            boolean hasInput = inputPopup.getMInputed().length() > 0;

            if (hasInput) {
                activity.nickname = inputPopup.getMInputed();
                ((TextView) activity.getBinding().tvNickname)
                    .setText(activity.nickname);
                ((TextView) activity.getBinding().tvNickname)
                    .setTextColor(ContextCompat.getColor(activity, R.color.uo));
                activity.updateSaveButton();
            } else {
                // An empty entry still overwrites the stored nickname with the empty text, but the
                // save button is not refreshed here.
                activity.nickname = inputPopup.getMInputed();
                ((TextView) activity.getBinding().tvNickname)
                    .setText(R.string.nl);
                ((TextView) activity.getBinding().tvNickname)
                    .setTextColor(ContextCompat.getColor(activity, R.color.uq));
            }
        }
    }
}
