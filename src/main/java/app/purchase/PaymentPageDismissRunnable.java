/*
 * Runs after a coin or VIP payment page is dismissed and asks the current activity, when it is a
 * BaseChatActivity, to post a window refresh. The two shared instances differ only in type, and
 * both branches of run do the same thing.
 */
package app.purchase;

import android.app.Activity;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;

import app.chat.BaseChatActivity;

/**
 * 支付页面关闭运行任务
 * 处理金币和VIP支付页面关闭后的回调
 */
public final class PaymentPageDismissRunnable implements Runnable {

    public final int type;
    /**
     * Type 0 takes the coin branch; any other value, including the 1 used here, takes the default
     * branch.
     */
    public static final PaymentPageDismissRunnable COIN_DISMISS = new PaymentPageDismissRunnable(0);
    public static final PaymentPageDismissRunnable VIP_DISMISS = new PaymentPageDismissRunnable(1);

    /**
     * 构造函数
     *
     * @param type 任务类型
     */
    public PaymentPageDismissRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        Activity activity;
        switch (type) {
            case 0:
                int defaultId = NewCoinPaymentPage.DEFAULT_ID;
                // The activity is read from the application when the task runs, not captured, so
                // the refresh targets whichever activity is current at that moment.
                activity = ChatApplication.Companion.getInstance().currentActivity;
                if (activity instanceof BaseChatActivity) {
                    ((BaseChatActivity) activity).postWindowRefresh();
                }
                break;
            default:
                int expandedColumnIndex = NewVipPaymentPage.DEFAULT_INT;
                activity = ChatApplication.Companion.getInstance().currentActivity;
                if (activity instanceof BaseChatActivity) {
                    ((BaseChatActivity) activity).postWindowRefresh();
                }
                break;
        }
    }
}
