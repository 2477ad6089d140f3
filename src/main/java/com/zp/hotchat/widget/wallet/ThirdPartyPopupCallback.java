/*
 * Handles the third-party payment popup closing. It clears the page's open-popup reference so a
 * new popup may open, and it resets the page's pending item when PayOrderState's pending id
 * differs from it.
 */
package com.zp.hotchat.widget.wallet;

import com.lxj.xpopup.core.BasePopupView;

import app.billing.PayOrderState;

import com.lxj.xpopup.interfaces.PopupEventListener;

public final class ThirdPartyPopupCallback extends PopupEventListener {
    public final VipCenterPage page;

    public ThirdPartyPopupCallback(VipCenterPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        page.thirdPartyPopup = null;
        if (PayOrderState.Companion.getInstance().pendingId != page.getPayItemId()) {
            page.resetPayItemId();
        }
    }
}
