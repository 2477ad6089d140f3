/*
 * Turns a chosen option index into the activity's changeFlag, shows the matching string in tvSex
 * and refreshes the save button.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditActivity;

import com.lxj.xpopup.interfaces.ValueSelectedCallback;

public final class SexOptionListener implements ValueSelectedCallback {
public final UserEditActivity activity;

public SexOptionListener(UserEditActivity activity) {
    this.activity = activity;
}

@Override
public void onValueSelected(int value, String targetValue) {
    // Shifted by one: index 0 gives 1 (vh) and index 1 gives 2 (x8). Only index -1 reaches case 0
    // (zm), and higher indexes show x8.
    activity.changeFlag = value + 1;
    switch (activity.changeFlag) {
        case 0: activity.getBinding().tvSex.setText(R.string.zm); break;
        case 1: activity.getBinding().tvSex.setText(R.string.vh); break;
        default: activity.getBinding().tvSex.setText(R.string.x8);
    }
    activity.updateSaveButton();
}}
