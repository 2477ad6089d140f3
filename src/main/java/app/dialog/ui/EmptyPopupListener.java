package app.dialog.ui;

import com.lxj.xpopup.core.BasePopupView;

import app.dialog.PopupConfirmCallback;

/**
 * Empty implementation of PopupConfirmCallback.
 */
public final class EmptyPopupListener extends PopupConfirmCallback {
    /**
     * Does nothing when the confirm callback fires; the popup view is ignored.
     */
    @Override
    public void lllIllllI1l(BasePopupView v) {
    }
}
