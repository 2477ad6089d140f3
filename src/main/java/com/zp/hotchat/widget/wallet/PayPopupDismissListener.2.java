package com.zp.hotchat.widget.wallet;

import com.lxj.xpopup.core.BasePopupView;

import app.billing.PayOrderState;
import com.lxj.xpopup.interfaces.PopupEventListener;

public final class PayPopupDismissListener extends PopupEventListener {
    public final NewVipPaymentPage page;

    public PayPopupDismissListener(NewVipPaymentPage newVipPaymentPage) {
        this.page = newVipPaymentPage;
    }

    @Override
    public void onDismiss(BasePopupView basePopupView) {
        // Clears popupView so the pay button may open another popup.
        this.page.popupView = null;
        // Resets the page's pay item unless it equals the pending order id.
        if (PayOrderState.companion.getInstance().pendingId != this.page.getPayItemId()) {
            this.page.resetPayItem();
        }
    }
}
