// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the outcome of a billing request, a response code (BillingClient.BillingResponseCode) and a
// message. The app reads and writes the public field responseCode (app/chat/popup/BillingManager,
// app/adapter/ChatTaskRunnable case 3, which builds one with the no-argument constructor) and
// calls getResponseCode() from Kotlin (app/billing, app/dispatch/ActionRunnable3).
package com.android.billingclient.api;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public BillingResult() {
        this.debugMessage = "";
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getDebugMessage() {
        return this.debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + this.responseCode + ", Debug Message: " + this.debugMessage;
    }
}
