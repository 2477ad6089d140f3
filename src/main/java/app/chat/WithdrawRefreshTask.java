/*
 * Has two uses, picked by kind. Kind 0 shows either the withdraw list or its empty state based on
 * a status, then refreshes the activity. Any other kind refreshes the current activity and puts a
 * bill recharge page back into its loading state.
 */
package app.chat;

import android.app.Activity;

import com.zp.hotchat.ChatApplication;
import base.BaseActivity;
import com.zp.hotchat.activity.WithdrawListActivity;
import com.zp.hotchat.widget.wallet.BillRechargePage;

public final class WithdrawRefreshTask implements Runnable {
    // 0: withdraw list visibility update, 1: bill recharge page refresh
    public final int kind;
    public final int status;
    public final Object host;

    public WithdrawRefreshTask(int status, WithdrawListActivity activity) {
        this.kind = 0;
        this.status = status;
        this.host = activity;
    }

    public WithdrawRefreshTask(BillRechargePage billRechargePage, int i) {
        this.kind = 1;
        this.host = billRechargePage;
        this.status = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int visibility;
                int status = this.status;
                WithdrawListActivity activity = (WithdrawListActivity) this.host;
                // 8 and 0 are View.GONE and View.VISIBLE. Status 0 hides the list and shows the
                // empty state, and any other status does the reverse, so exactly one of the two is
                // visible.
                if (status == 0) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
                activity.getBinding().list.setVisibility(visibility);
                if (status == 0) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                activity.getBinding().emptyState.root.setVisibility(visibility);
                activity.refresh();
                return;
            default:
                BillRechargePage page = (BillRechargePage) this.host;
                // The refresh goes to whichever activity is current, not necessarily the page's
                // own host, and is skipped when that activity is not a BaseActivity.
                Activity currentActivity = ChatApplication.companion.getInstance().currentActivity;
                if (currentActivity instanceof BaseActivity) {
                    ((BaseActivity) currentActivity).refresh();
                }
                // The loading view is shown and the empty view hidden whether or not a refresh
                // ran.
                page.getBd().loading.setVisibility(0);
                page.getBd().empty.getRoot().setVisibility(8);
                return;
        }
    }
}
