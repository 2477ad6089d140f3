// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// receives the outcome of a purchase flow (app/chat/popup/BillingManager implements it, under its
// name app.billing.PurchaseUpdateListener, with a List<? extends Purchase> parameter). With no
// store on this machine the list is never filled.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<? extends Purchase> purchases);
}
