/*
 * Shows the coin payment confirmation dialog for a pending purchase or order. run first dismisses
 * any popup on a BaseChatActivity. It then builds a ConfirmDialogs dialog with fixed title,
 * content and button texts plus a close control. Finally it attaches a CoinPaymentConfirmListener
 * carrying the same purchase, hub, request code, order id and page. The runnable holds only the
 * values given to its constructor, and run copies them into locals before use.
 */
package app.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.social.kp.pro.R;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage;

import app.billing.PayListenerHub;
import app.chat.BaseChatActivity;
import app.util.ConfirmDialogs;

/**
 * 金币支付对话框运行任务
 * 在UI线程中显示金币支付确认对话框
 */
public final class CoinPaymentDialogRunnable implements Runnable {

    public final Activity activity;
    public final NewCoinPaymentPage page;
    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int requestCode;
    public final String orderId;

    /**
     * 构造函数
     *
     * @param activity  Activity实例
     * @param page      金币支付页面
     * @param purchase  购买信息
     * @param paymentEngine 支付引擎
     * @param requestCode请求码
     * @param orderId   订单ID
     */
    public CoinPaymentDialogRunnable(Activity activity, NewCoinPaymentPage page, Purchase purchase,
                                     PayListenerHub paymentEngine, int requestCode, String orderId) {
        this.activity = activity;
        this.page = page;
        this.purchase = purchase;
        this.paymentEngine = paymentEngine;
        this.requestCode = requestCode;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        NewCoinPaymentPage page = this.page;
        Purchase purchase = this.purchase;
        PayListenerHub paymentEngine = this.paymentEngine;
        int requestCode = this.requestCode;
        String purchaseVoucher = this.orderId;
        int defaultId = NewCoinPaymentPage.DEFAULT_ID;

        // The chat activity's popup is dismissed before the dialog is built so the confirmation is
        // not shown over it; other Activity types skip this step.
        if (activity instanceof BaseChatActivity) {
            ((BaseChatActivity) activity).dismissPopup();
        }

        // The builder takes its context from the page rather than from the activity field.
        ConfirmDialogs.ConfirmBuilder builder = new ConfirmDialogs.ConfirmBuilder(page.getContext());
        builder.setTitle(R.string.y8);
        builder.setContent(R.string.pu);
        builder.setConfirmText(R.string.dm);
        builder.setCancelText(R.string.db);
        builder.showClose = true;

        // The order id is passed on unchanged, so confirming dispatches either the purchase or the
        // order id, and cancel or close reset the coin page.
        ConfirmXPop.ConfirmListener listener = new CoinPaymentConfirmListener(purchase, paymentEngine, requestCode, purchaseVoucher, page);
        builder.show(listener);
    }
}
