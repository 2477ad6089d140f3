// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// told how startConnection ended and when the connection is lost (the app implements it in
// app/chat/popup/BillingManager.executeServiceRequest, under its name app.billing.SetupListener).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
