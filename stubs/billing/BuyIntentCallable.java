// Stand-in for Google Play Billing's buy-intent request (the Play Store billing service's
// getBuyIntent): app/adapter/ChatTaskRunnable case 3 runs it through BillingClientImpl.lllIlllll11
// when the client cannot send extra params. There is no Play Store billing service on this machine
// (the billing stand-in never connects), so the answer is a bundle with RESPONSE_CODE
// BILLING_UNAVAILABLE and no BUY_INTENT: nothing can be bought.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final int flags;

    public BuyIntentCallable(BillingClientImpl client, SkuDetails skuDetails, String skuType, int flags) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.flags = flags;
    }

    @Override
    public Bundle call() {
        return unavailable("Buy intent for " + this.skuDetails.getSku() + " (" + this.skuType + ")");
    }

    /** The service's answer when no billing service is there to ask. */
    static Bundle unavailable(String request) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        answer.putString("DEBUG_MESSAGE", request + ": billing service unavailable on device.");
        return answer;
    }
}
