/*
 * When a LabelSelectXPop closes after a save, replaces the activity's hobbyLabels with the popup's
 * selected labels, writes their contents joined by commas into tvHobby, sets hasMedia and
 * refreshes the save state.
 */
package app.chat;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.LabelSelectXPop;
import com.zp.hotchat.entity.AppConfigHobbyLabel;

import com.lxj.xpopup.interfaces.PopupEventListener;
import strings.StringUtils;

/**
 * 兴趣标签选择弹窗监听器
 */
public final class HobbyLabelSelectListener extends PopupEventListener {
    public final UserEditNewActivity activity;

    public HobbyLabelSelectListener(UserEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupDismiss(BasePopupView popupView) {
        // A dismissal without save leaves the earlier labels and text untouched.
        if (popupView instanceof LabelSelectXPop && ((LabelSelectXPop) popupView).save) {
            activity.hasMedia = true;
            activity.hobbyLabels.clear();
            // Each label appends its content and a comma; labels A and B build "A,B," and trimEnd
            // is then applied with ','. With no labels the list is cleared and the text starts
            // empty.
            String str = "";
            for (AppConfigHobbyLabel label : ((LabelSelectXPop) popupView).getSelectLabels()) {
                activity.hobbyLabels.add(label);
                str += label.getContent() + ",";
            }

            str = StringUtils.trimEnd(str, ',');
            activity.getBinding().tvHobby.setText(str);
            activity.updateSaveState();
        }
    }
}
