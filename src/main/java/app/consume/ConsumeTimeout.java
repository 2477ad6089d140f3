package app.consume;

import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

/** Runs when a consume request took too long: the listener gets SERVICE_TIMEOUT for the token. */
public final class ConsumeTimeout implements Runnable {
    public final ConsumeResponseListener listener;
    public final ConsumeParams params;

    public ConsumeTimeout(ConsumeResponseListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, params.purchaseToken);
    }
}
