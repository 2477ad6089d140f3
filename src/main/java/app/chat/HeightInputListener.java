/*
 * When a HeightInputPopup closes, copies its height value into the activity's ageValue field,
 * shows it in tvHeight with a " cm" suffix, and refreshes the save state.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.HeightInputPopup;

import com.lxj.xpopup.interfaces.PopupEventListener;

/**
 * 身高输入弹窗监听器
 */
public final class HeightInputListener extends PopupEventListener {
    public final UserEditNewActivity activity;

    public HeightInputListener(UserEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupDismiss(BasePopupView popupView) {
        // Runs on every dismissal, not only on a confirm, so closing the popup in any way writes
        // its current value.
        if (popupView instanceof HeightInputPopup) {
            activity.ageValue = ((HeightInputPopup) popupView).getHeightValue();
            activity.getBinding().tvHeight.setText(activity.ageValue + " cm");
            activity.updateSaveState();
        }
    }
}
