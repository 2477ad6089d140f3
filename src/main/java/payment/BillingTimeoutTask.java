package payment;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResults;

/**
 * Runs when an acknowledge request took too long: the listener gets SERVICE_TIMEOUT. kind is the
 * step's number in the caller's scheme (0 = timeout).
 */
public final class BillingTimeoutTask implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;
    public final int kind;

    public BillingTimeoutTask(AcknowledgePurchaseResponseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
