// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// receives the answer to acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
