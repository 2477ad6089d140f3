// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// receives the answer to consumeAsync: the result and the purchase token it was about.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
