package payment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

/**
 * The background step of an acknowledge request (ActionRunnable2 case 11): asks the billing client
 * to acknowledge the purchase; the client reports to the listener. kind is the step's number in
 * the caller's scheme (1 = acknowledge).
 */
public final class BillingOneTimeTask implements Callable<Void> {
    public final BillingClientImpl client;
    public final AcknowledgePurchaseParams params;
    public final AcknowledgePurchaseResponseListener listener;
    public final int kind;

    public BillingOneTimeTask(BillingClientImpl client, AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        client.acknowledgePurchase(params, listener);
        return null;
    }
}
