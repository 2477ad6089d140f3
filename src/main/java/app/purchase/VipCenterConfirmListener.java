/*
 * Handles the three outcomes of a confirmation dialog for the VIP center page. Confirming
 * dispatches the purchase or order id through the PayListenerHub. Cancelling reports to
 * VipPurchaseManager and resets the page's pay item. Closing only resets it.
 */
package app.purchase;

import com.android.billingclient.api.Purchase;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import app.billing.PayListenerHub;
import app.billing.VipPurchaseManager;

/**
 * VIP中心确认监听器
 * 处理VIP中心支付确认、取消和关闭事件
 */
public final class VipCenterConfirmListener implements ConfirmXPop.ConfirmListener {

    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int requestCode;
    public final String orderId;
    public final VipCenterPage page;

    /**
     * 构造函数
     *
     * @param purchase      购买信息
     * @param paymentEngine 支付引擎
     * @param requestCode   请求码
     * @param orderId       订单ID
     * @param page          VIP中心页面
     */
    public VipCenterConfirmListener(Purchase purchase, PayListenerHub paymentEngine, 
                                    int requestCode, String orderId, VipCenterPage page) {
        this.purchase = purchase;
        this.paymentEngine = paymentEngine;
        this.requestCode = requestCode;
        this.orderId = orderId;
        this.page = page;
    }

    @Override
    public void onCancel() {
        VipPurchaseManager manager = VipPurchaseManager.Companion.getInstance();
        // Starts from an empty string, so a missing purchase or missing JSON reports "" rather
        // than the order id.
        String report = "";
        if (purchase != null) {
            String originalJson = purchase.getOriginalJson();
            if (originalJson != null) {
                report = originalJson;
            }
        }
        manager.reportAutoPayment(report);
        page.resetPayItem();
    }

    @Override
    public void onConfirm() {
        // A purchase is dispatched ahead of the order id. With no purchase and an empty order id,
        // nothing is dispatched and only the pay item is reset.
        if (purchase != null) {
            paymentEngine.dispatchItem(requestCode, purchase);
        } else if (orderId.length() > 0) {
            paymentEngine.dispatchItem(requestCode, orderId);
        } else {
            page.resetPayItem();
        }
    }

    @Override
    public void onClose() {
        page.resetPayItem();
    }
}
