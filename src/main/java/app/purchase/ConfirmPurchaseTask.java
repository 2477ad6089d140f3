/*
 * Asks the user to confirm a pending purchase. It dismisses any popup on the host activity, then
 * shows a confirm dialog built from the page's context. The dialog's answer goes to a listener
 * that carries the purchase, payment hub, index and order id. The kind field decides which page
 * type the page is cast to and which listener class is used, so kind and page must agree.
 */
package app.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.wallet.AccountCenterPage;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import app.billing.PayListenerHub;
import app.chat.BaseChatActivity;
import app.util.ConfirmDialogs;

import checks.ParamChecks;

/**
 * All fields are set once in the constructor and are only read afterwards in run.
 */
public final class ConfirmPurchaseTask implements Runnable {
    /**
     * 0 selects the account-center branch; any other value selects the VIP-center branch.
     */
    public final int kind;
    public final Activity activity;
    /**
     * Declared as Object but cast in run to AccountCenterPage when kind is 0 and to VipCenterPage
     * otherwise, so a page of the other type makes run throw ClassCastException.
     */
    public final Object page;
    /**
     * May be null; the account listener then falls back to the order id.
     */
    public final Purchase purchase;
    public final PayListenerHub paymentEngine;
    public final int index;
    public final String orderId;

    public ConfirmPurchaseTask(Activity activity, BaseBindPage page, Purchase purchase, PayListenerHub paymentEngine, int index, String orderId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.page = page;
        this.purchase = purchase;
        this.paymentEngine = paymentEngine;
        this.index = index;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int accountFlag = AccountCenterPage.NONE;
                ParamChecks.checkNotNullParameter((AccountCenterPage) this.page, "this$0");
                ParamChecks.checkNotNullParameter(this.paymentEngine, "$paymentEngine");
                ParamChecks.checkNotNullParameter(this.orderId, "$orderId");
                Activity hostActivity = this.activity;
                // Only a BaseChatActivity has a popup to dismiss here; any other host activity
                // skips this step.
                BaseChatActivity baseChatActivity = hostActivity instanceof BaseChatActivity ? (BaseChatActivity) hostActivity : null;
                if (baseChatActivity != null) {
                    baseChatActivity.dismissPopup();
                }
                // The dialog takes its context from the page, not from the activity field.
                Context context = ((AccountCenterPage) this.page).getContext();
                ParamChecks.checkNotNullExpressionValue(context, "this@AccountCenterPage.context");
                ConfirmDialogs.ConfirmBuilder accountBuilder = new ConfirmDialogs.ConfirmBuilder(context);
                accountBuilder.setTitle(R.string.y8);
                accountBuilder.setContent(R.string.pu);
                accountBuilder.setConfirmText(R.string.dm);
                accountBuilder.setCancelText(R.string.db);
                // Turns on the close control in addition to the confirm and cancel buttons.
                accountBuilder.showClose = true;
                // The page goes to the listener so each dialog outcome can dispatch or clear its
                // pending item.
                accountBuilder.show(new PurchaseConfirmListener(this.purchase, this.paymentEngine, this.index, this.orderId, (AccountCenterPage) this.page));
                return;
            // Any kind other than 0 lands here and builds the same dialog, but with the VIP page
            // and its own listener class.
            default:
                int vipFlag = VipCenterPage.DEFAULT_INT;
                ParamChecks.checkNotNullParameter((VipCenterPage) this.page, "this$0");
                ParamChecks.checkNotNullParameter(this.paymentEngine, "$paymentEngine");
                ParamChecks.checkNotNullParameter(this.orderId, "$orderId");
                Activity vipActivity = this.activity;
                BaseChatActivity chatActivity = vipActivity instanceof BaseChatActivity ? (BaseChatActivity) vipActivity : null;
                if (chatActivity != null) {
                    chatActivity.dismissPopup();
                }
                Context vipContext = ((VipCenterPage) this.page).getContext();
                ParamChecks.checkNotNullExpressionValue(vipContext, "this@VipCenterPage.context");
                ConfirmDialogs.ConfirmBuilder vipBuilder = new ConfirmDialogs.ConfirmBuilder(vipContext);
                vipBuilder.setTitle(R.string.y8);
                vipBuilder.setContent(R.string.pu);
                vipBuilder.setConfirmText(R.string.dm);
                vipBuilder.setCancelText(R.string.db);
                vipBuilder.showClose = true;
                vipBuilder.show(new VipCenterConfirmListener(this.purchase, this.paymentEngine, this.index, this.orderId, (VipCenterPage) this.page));
                return;
        }
    }
}
