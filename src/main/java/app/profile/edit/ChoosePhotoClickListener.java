/*
 * Debounced click handler that pops up a ChosePhotoXPop for the Step2Page. It routes the option
 * picked there to the page's StepActionListener: type 1 calls onCancel2 and type 2 calls
 * onConfirm. The callback reaches the popup through a PopupConfig set as its popupInfo before show
 * is called.
 */
package app.profile.edit;

import android.view.View;

import com.lxj.xpopup.core.PopupConfig;
import com.lxj.xpopup.interfaces.PopupEventListener;
import app.popup.DebouncedClickListener;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.dialog.ChosePhotoXPop;
import com.zp.hotchat.widget.user_edit.Step2Page;

public final class ChoosePhotoClickListener extends DebouncedClickListener {

    public final Step2Page page;

    public ChoosePhotoClickListener(Step2Page page) {
        this.page = page;
    }

    @Override
    public void onSingleClick(View v) {
        PopupConfig config = new PopupConfig();
        config.enabled = true;
        config.callback = new PopupEventListener() {
            @Override
            public void onPhotoOptionPicked(BasePopupView popup) {
                // Callbacks from popups of any other type are ignored.
                if (!(popup instanceof ChosePhotoXPop)) return;
                // Any type other than 1 or 2, or a missing action listener, leaves the pick
                // unhandled.
                switch (((ChosePhotoXPop) popup).getMType()) {
                    case 1:
                        Step2Page.StepActionListener actionListener1 = page.getActionListener();
                        if (actionListener1 != null) {
                            actionListener1.onCancel2();
                            return;
                        }
                        break;
                    case 2:
                        Step2Page.StepActionListener actionListener2 = page.getActionListener();
                        if (actionListener2 != null) {
                            actionListener2.onConfirm();
                            return;
                        }
                        break;
                }
            }
        };
        BasePopupView popupView = new ChosePhotoXPop(this.page.getContext());
        popupView.popupInfo = config;
        popupView.show();
    }
}
