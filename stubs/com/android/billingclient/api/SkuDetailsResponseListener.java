// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// receives the answer to querySkuDetailsAsync (app/billing/InAppSkuQueryCallback,
// SubsSkuQueryCallback, InappSkuListener, SubsSkuListener implement it).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
