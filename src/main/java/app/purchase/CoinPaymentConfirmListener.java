/*
 * Reacts to the three outcomes of the coin payment confirmation dialog opened by
 * CoinPaymentDialogRunnable. Confirming hands the pending purchase, or failing that the order id,
 * to the PayListenerHub. Cancelling reports the purchase to VipPurchaseManager and resets the coin
 * page. Closing only resets the page.
 */
package app.purchase;

import com.android.billingclient.api.Purchase;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage;

import app.billing.PayListenerHub;
import app.billing.VipPurchaseManager;

/**
 * 金币支付确认监听器
 * 处理金币支付确认、取消和关闭事件
 */
public final class CoinPaymentConfirmListener implements ConfirmXPop.ConfirmListener {

    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int requestCode;
    public final String orderId;
    public final NewCoinPaymentPage page;

    /**
     * 构造函数
     *
     * @param purchase      购买信息
     * @param paymentEngine 支付引擎
     * @param requestCode   请求码
     * @param orderId       订单ID
     * @param page          金币支付页面
     */
    public CoinPaymentConfirmListener(Purchase purchase, PayListenerHub paymentEngine, 
                                      int requestCode, String orderId, NewCoinPaymentPage page) {
        this.purchase = purchase;
        this.paymentEngine = paymentEngine;
        this.requestCode = requestCode;
        this.orderId = orderId;
        this.page = page;
    }

    @Override
    public void onCancel() {
        VipPurchaseManager manager = VipPurchaseManager.Companion.getInstance();
        // Prefers the purchase's original JSON; when there is no purchase or it has no JSON, the
        // order id is reported in its place.
        String report = purchase == null ? null : purchase.getOriginalJson();
        if (report == null) {
            report = orderId;
        } 
        manager.reportAutoPayment(report);
        page.resetPayState();
    }

    @Override
    public void onConfirm() {
        // The purchase takes priority even when an order id is also present. A non-empty order id
        // goes through the other dispatchItem overload. With neither, nothing is dispatched and
        // only the page's pay state is reset.
        if (purchase != null) {
            paymentEngine.dispatchItem(requestCode, purchase);
        } else if (orderId.length() > 0) {
            paymentEngine.dispatchItem(requestCode, orderId);
        } else {
            page.resetPayState();
        }
    }

    @Override
    public void onClose() {
        page.resetPayState();
    }
}
