/*
 * Turns a chosen option index into the activity's heightValue, shows the matching string in
 * tvValue and refreshes the save state.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditNewActivity;

import com.lxj.xpopup.interfaces.ValueSelectedCallback;

/**
 * 选项选择回调
 */
public final class OptionSelectListener implements ValueSelectedCallback {
    public final UserEditNewActivity activity;

    public OptionSelectListener(UserEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value, String target) {
        // The value is shifted by one: index 0 gives 1 and shows vh, and index 1 gives 2 and falls
        // to x8. Case 0 is reached only for index -1, and every index above 1 also shows x8.
        activity.heightValue = value + 1;
        switch (activity.heightValue) {
            case 0:
                activity.getBinding().tvValue.setText(R.string.zm);
                break;
            case 1:
                activity.getBinding().tvValue.setText(R.string.vh);
                break;
            default:
                activity.getBinding().tvValue.setText(R.string.x8);
        }
        activity.updateSaveState();
    }
}
