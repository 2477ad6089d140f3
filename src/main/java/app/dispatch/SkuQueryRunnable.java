package app.dispatch;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.chat.popup.BillingManager;

/**
 * BillingManager's deferred SKU query, run at once when the billing client is ready, else after
 * its connection is set up. Kind 1 asks the client for the details of skuList of skuType and
 * hands them to the listener.
 */
public final class SkuQueryRunnable implements Runnable {
    public final List<String> skuList;
    public final String skuType;
    public final BillingManager manager;
    public final SkuDetailsResponseListener listener;
    public final int kind;

    public SkuQueryRunnable(List<String> skuList, String skuType, BillingManager manager,
                            SkuDetailsResponseListener listener, int kind) {
        this.skuList = skuList;
        this.skuType = skuType;
        this.manager = manager;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        BillingClient client = manager.billingClient;
        if (client == null) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(skuList))
                .setType(skuType)
                .build();
        client.querySkuDetailsAsync(params, listener);
    }
}
