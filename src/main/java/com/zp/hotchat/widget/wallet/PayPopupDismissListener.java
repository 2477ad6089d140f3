package com.zp.hotchat.widget.wallet;

import com.lxj.xpopup.core.BasePopupView;

import app.billing.PayOrderState;
import com.lxj.xpopup.interfaces.PopupEventListener;

/**
 * Resets the page's popup state when a third-party payment popup closes.
 */
public final class PayPopupDismissListener extends PopupEventListener {
    public final AccountCenterPage page;

    @Override
    public void onDismiss(BasePopupView basePopupView) {
        // Clearing payPopup lets the submit button open a new popup.
        this.page.payPopup = null;
        // The pay item is kept only when the pending order id is this page's.
        if (PayOrderState.companion.getInstance().pendingId != this.page.getPayItemId()) {
            this.page.clearPayItem();
        }
    }

    public PayPopupDismissListener(AccountCenterPage page) {
        super();
        this.page = page;
    }
}
