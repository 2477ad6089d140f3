/*
 * Shows the VIP payment confirmation dialog. run dismisses any popup on a BaseChatActivity, then
 * builds a ConfirmDialogs dialog with fixed title, content and button texts plus a close control.
 * It attaches a VipPaymentConfirmListener that carries the same purchase, hub, request code, order
 * id and page. The dialog texts are the same resources the coin dialog runnable uses; only the
 * page type and the listener differ.
 */
package app.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.social.kp.pro.R;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;

import app.billing.PayListenerHub;
import app.chat.BaseChatActivity;
import app.util.ConfirmDialogs;

/**
 * VIP支付对话框运行任务
 * 在UI线程中显示VIP支付确认对话框
 */
public final class VipPaymentDialogRunnable implements Runnable {

    public final Activity activity;
    public final NewVipPaymentPage page;
    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int requestCode;
    public final String orderId;

    /**
     * 构造函数
     *
     * @param activity  Activity实例
     * @param page      VIP支付页面
     * @param purchase  购买信息
     * @param paymentEngine 支付引擎
     * @param requestCode请求码
     * @param orderId   订单ID
     */
    public VipPaymentDialogRunnable(Activity activity, NewVipPaymentPage page, Purchase purchase,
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
        NewVipPaymentPage page = this.page;
        Purchase purchase = this.purchase;
        PayListenerHub paymentEngine = this.paymentEngine;
        int requestCode = this.requestCode;
        String purchaseVoucher = this.orderId;
        int defaultInt = NewVipPaymentPage.DEFAULT_INT;

        // Only a BaseChatActivity has a popup dismissed here; with any other activity the dialog
        // is shown without this step.
        if (activity instanceof BaseChatActivity) {
            ((BaseChatActivity) activity).dismissPopup();
        }

        // The context comes from the page, so the activity field is used only for the popup check
        // above.
        ConfirmDialogs.ConfirmBuilder builder = new ConfirmDialogs.ConfirmBuilder(page.getContext());
        builder.setTitle(R.string.y8);
        builder.setContent(R.string.pu);
        builder.setConfirmText(R.string.dm);
        builder.setCancelText(R.string.db);
        builder.showClose = true;

        ConfirmXPop.ConfirmListener listener = new VipPaymentConfirmListener(purchase, paymentEngine, requestCode, purchaseVoucher, page);
        builder.show(listener);
    }
}
