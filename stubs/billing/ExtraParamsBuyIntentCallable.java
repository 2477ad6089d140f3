// Stand-in for Google Play Billing's buy-intent request with extra params (the Play Store billing
// service's getBuyIntentExtraParams): app/adapter/ChatTaskRunnable case 3 runs it through
// BillingClientImpl.lllIlllll11 with the API version, the first SKU, its type, the flow params and
// the extra-params bundle. There is no Play Store billing service on this machine (the billing
// stand-in never connects), so the answer is a bundle with RESPONSE_CODE BILLING_UNAVAILABLE and no
// BUY_INTENT: nothing can be bought.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class ExtraParamsBuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final BillingFlowParams flowParams;
    public final Bundle extraParams;

    public ExtraParamsBuyIntentCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, BillingFlowParams flowParams, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.flowParams = flowParams;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return BuyIntentCallable.unavailable("Buy intent (API " + this.apiVersion + ") for "
                + this.skuDetails.getSku() + " (" + this.skuType + ")");
    }
}
