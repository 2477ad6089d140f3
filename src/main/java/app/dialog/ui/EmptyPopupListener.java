/*
 * Extends PopupEventListener and overrides only lllIllllI1l, whose empty body ignores the
 * BasePopupView it gets.
 */
package app.dialog.ui;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.PopupEventListener;

/**
 * Empty implementation of PopupConfirmCallback.
 */
public final class EmptyPopupListener extends PopupEventListener {
    @Override
    public void lllIllllI1l(BasePopupView v) {
    }
}
