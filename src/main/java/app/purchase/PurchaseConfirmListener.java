/*
 * Handles the three outcomes of the account-center purchase confirmation dialog. Confirm sends the
 * purchase, or else the order id, to the payment hub under the stored index. Cancel reports the
 * purchase JSON or the order id to the VIP purchase manager and clears the page's pending item.
 * Close only clears it.
 */
package app.purchase;

import com.android.billingclient.api.Purchase;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.wallet.AccountCenterPage;

import app.billing.PayListenerHub;
import app.billing.VipPurchaseManager;

import checks.ParamChecks;

public final class PurchaseConfirmListener implements ConfirmXPop.ConfirmListener {
    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int index;
    public final String orderId;
    public final AccountCenterPage page;

    @Override
    public void onCancel() {
        VipPurchaseManager instance = VipPurchaseManager.Companion.getInstance();
        Purchase item = this.purchase;
        // Prefers the purchase's original JSON; when there is no purchase, or its JSON is null,
        // the order id is reported instead.
        String originalJson = item == null ? null : item.getOriginalJson();
        if (originalJson == null) {
            originalJson = this.orderId;
        }
        ParamChecks.checkNotNullExpressionValue(originalJson, "item?.originalJson ?: orderId");
        instance.reportAutoPayment(originalJson);
        // Runs after the report, so the pending item is cleared whatever was reported.
        this.page.clearPayItem();
    }

    public PurchaseConfirmListener(Purchase purchase, PayListenerHub paymentEngine, int index, String orderId, AccountCenterPage page) {
        this.purchase = purchase;
        this.paymentEngine = paymentEngine;
        this.index = index;
        this.orderId = orderId;
        this.page = page;
    }

    @Override
    public void onConfirm() {
        Purchase item = this.purchase;
        if (item != null) {
            // A present purchase always wins over the order id.
            this.paymentEngine.dispatchItem(this.index, item);
        } else if (this.orderId.length() > 0) {
            this.paymentEngine.dispatchItem(this.index, this.orderId);
        } else {
            // Reached only with no purchase and an empty order id, so there is nothing to
            // dispatch.
            this.page.clearPayItem();
        }
    }

    @Override
    public void onClose() {
        // Closing neither dispatches nor reports anything.
        this.page.clearPayItem();
    }
}
