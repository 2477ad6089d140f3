// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the activity a purchase flow starts with the store's buy intent (extra "BUY_INTENT";
// app/adapter/ChatTaskRunnable case 3). There is no store on this machine to run that intent, so
// it ends the flow at once: it broadcasts "com.android.vending.billing.PURCHASES_UPDATED" to this
// app with BILLING_UNAVAILABLE (read by PurchasesBroadcastReceiver) and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent result = new Intent(ACTION_PURCHASES_UPDATED);
            result.setPackage(getApplicationContext().getPackageName());
            result.putExtra("RESPONSE_CODE", BillingResults.SERVICE_UNAVAILABLE.responseCode);
            result.putExtra("DEBUG_MESSAGE", BillingResults.SERVICE_UNAVAILABLE.debugMessage);
            sendBroadcast(result);
        }
        finish();
    }
}
