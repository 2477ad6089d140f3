package app.dialog.ui;

import com.lxj.xpopup.core.BasePopupView;

import app.dialog.PopupConfirmCallback;

/**
 * No-op implementation of PopupConfirmCallback.
 */
public final class NoOpPopupListener extends PopupConfirmCallback {
    /**
     * Ignores the confirm callback entirely; nothing happens when it fires.
     */
    @Override
    public void lllIllllI1l(BasePopupView view) {
    }
}
