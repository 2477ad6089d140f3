// Stand-in for Google Play Billing's subscription-replacing buy-intent request (the Play Store
// billing service's getBuyIntentToReplaceSkus): app/adapter/ChatTaskRunnable case 3 runs it through
// BillingClientImpl.lllIlllll11 when the flow params name an old SKU and the client cannot send
// extra params. There is no Play Store billing service on this machine (the billing stand-in never
// connects), so the answer is a bundle with RESPONSE_CODE BILLING_UNAVAILABLE and no BUY_INTENT.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SubscriptionUpdateBuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final BillingFlowParams flowParams;
    public final SkuDetails skuDetails;

    public SubscriptionUpdateBuyIntentCallable(BillingClientImpl client, BillingFlowParams flowParams, SkuDetails skuDetails) {
        this.client = client;
        this.flowParams = flowParams;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return BuyIntentCallable.unavailable("Replacing " + this.flowParams.oldSku + " with "
                + this.skuDetails.getSku());
    }
}
