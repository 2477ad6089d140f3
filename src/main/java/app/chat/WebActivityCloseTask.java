/*
 * Two shared instances: TASK_RUN asks the pay-order state to retry pending work, while TASK_NOOP,
 * like any kind other than 0, does nothing when run.
 */
package app.chat;

import app.billing.PayOrderState;

public final class WebActivityCloseTask implements Runnable {
    public static final WebActivityCloseTask TASK_RUN = new WebActivityCloseTask(0);
    public static final WebActivityCloseTask TASK_NOOP = new WebActivityCloseTask(1);
    public final int kind;

    public WebActivityCloseTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PayOrderState.companion.get().retryPending();
                return;
            default:
                return;
        }
    }
}
