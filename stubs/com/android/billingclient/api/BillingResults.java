// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the fixed results the client answers with. The app's copies of the client's internals name
// these under app.billing.BillingCodes (BillingManager, app/dispatch/ActionRunnable2 case 10,
// app/callbacks/ActionRunnable2.kt case 11) and billing.PurchaseResults (app/adapter/
// ChatTaskRunnable case 3); each constant here carries the name those callers use.
package com.android.billingclient.api;

public final class BillingResults {
    private BillingResults() {
    }

    private static BillingResult of(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final BillingResult OK = of(BillingClient.BillingResponseCode.OK, "");
    /** startConnection while a connection is being set up. */
    public static final BillingResult IN_PROGRESS = of(BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            "Client is already in the process of connecting to billing service.");
    /** startConnection after endConnection: a closed client is not reused. */
    public static final BillingResult CLOSED = of(BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            "Client is already closed and can't be reused. Please create another instance.");
    /** There is no Play Store billing service on the device (always so on this machine). */
    public static final BillingResult SERVICE_UNAVAILABLE = of(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            "Billing service unavailable on device.");
    public static final BillingResult SERVICE_DISCONNECTED = of(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            "Service not connected.");
    /** A request made before the client is ready: the same answer as a lost connection. */
    public static final BillingResult NOT_READY = SERVICE_DISCONNECTED;
    public static final BillingResult SERVICE_TIMEOUT = of(BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            "Timeout communicating with service.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = of(BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            "Invalid purchase token.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Feature not supported.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions.");
    public static final BillingResult SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions update.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support offer id token.");
    public static final BillingResult INTERNAL_ERROR = of(BillingClient.BillingResponseCode.ERROR,
            "An internal error occurred.");
}
