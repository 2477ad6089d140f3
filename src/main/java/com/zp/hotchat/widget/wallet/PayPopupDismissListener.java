/*
 * Clears the owning page's popup reference when a third-party payment popup closes, and drops that
 * page's pending item unless PayOrderState still holds that item id as pending.
 */
package com.zp.hotchat.widget.wallet;

import com.lxj.xpopup.core.BasePopupView;

import app.billing.PayOrderState;
import com.lxj.xpopup.interfaces.PopupEventListener;

public final class PayPopupDismissListener extends PopupEventListener {
    public final AccountCenterPage page;
    public final NewVipPaymentPage vipPage;

    @Override
    public void onDismiss(BasePopupView basePopupView) {
        // Each constructor sets exactly one owner; when vipPage is set, only it is updated.
        if (this.vipPage != null) {
            this.vipPage.popupView = null;
            if (PayOrderState.Companion.getInstance().pendingId != this.vipPage.getPayItemId()) {
                this.vipPage.resetPayItem();
            }
            return;
        }
        this.page.payPopup = null;
        if (PayOrderState.Companion.getInstance().pendingId != this.page.getPayItemId()) {
            this.page.clearPayItem();
        }
    }

    public PayPopupDismissListener(AccountCenterPage page) {
        super();
        this.page = page;
        this.vipPage = null;
    }

    public PayPopupDismissListener(NewVipPaymentPage newVipPaymentPage) {
        this.page = null;
        this.vipPage = newVipPaymentPage;
    }
}
