package app.consume;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

import java.util.concurrent.Callable;

/**
 * The background step of a consume request (BillingManager's consume, ActionRunnable2 case 10):
 * asks the billing client to consume the purchase; the client reports to the listener.
 */
public final class ConsumeCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final ConsumeParams params;
    public final ConsumeResponseListener listener;

    public ConsumeCallable(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.consumeAsync(params, listener);
        return null;
    }
}
