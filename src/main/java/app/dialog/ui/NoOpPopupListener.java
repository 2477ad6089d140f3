/*
 * Subclasses PopupEventListener with a single override, lllIllllI1l, which does nothing with the
 * view passed to it.
 */
package app.dialog.ui;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.PopupEventListener;

/**
 * No-op implementation of PopupConfirmCallback.
 */
public final class NoOpPopupListener extends PopupEventListener {
    @Override
    public void lllIllllI1l(BasePopupView view) {
    }
}
