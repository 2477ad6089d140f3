/*
 * On confirm of an InputFullXPop, stores the typed text in the activity's job field. Non-empty
 * text is shown in tvJob in bold with colour uo, and the save state is refreshed. Empty text shows
 * R.string.nl in colour uq without bold.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.InputFullXPop;

import com.lxj.xpopup.interfaces.PopupEventListener;
import androidx.core.content.ContextCompat;

/**
 * 文本输入弹窗监听器
 */
public final class IntroInputListener extends PopupEventListener {
    public final UserEditNewActivity activity;

    public IntroInputListener(UserEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupConfirm(BasePopupView popupView) {
        if (popupView instanceof InputFullXPop) {
            // Only the length is checked, so input made only of whitespace counts as content.
            boolean contentNotEmpty = ((InputFullXPop) popupView).getMInputed().length() > 0;
            if (contentNotEmpty) {
                activity.job = ((InputFullXPop) popupView).getMInputed();
                activity.getBinding().tvJob.setText(activity.job);
                activity.getBinding().tvJob.setTextColor(
                    ContextCompat.getColor(activity, R.color.uo)
                );
                activity.getBinding().tvJob.getPaint().setFakeBoldText(true);
                activity.updateSaveState();
            } else {
                // The empty text is still stored, clearing any earlier value, but updateSaveState
                // is not called in this branch.
                activity.job = ((InputFullXPop) popupView).getMInputed();
                activity.getBinding().tvJob.setText(R.string.nl);
                activity.getBinding().tvJob.setTextColor(
                    ContextCompat.getColor(activity, R.color.uq)
                );
                activity.getBinding().tvJob.getPaint().setFakeBoldText(false);
            }
        }
    }
}
