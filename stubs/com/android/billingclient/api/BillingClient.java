// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the client's public face. The app keeps one in app/chat/popup/BillingManager.billingClient (a
// BillingClientImpl) and calls queryPurchases and isFeatureSupported on it
// (app/dispatch/ActionRunnable3 case 16); the rest of its billing work goes through its own copies
// of the client's internals, which reach BillingClientImpl's fields. There is no store on this
// machine: every request is answered unpaid (BILLING_UNAVAILABLE, or SERVICE_DISCONNECTED from a
// closed client) and nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {

    /** The response codes of BillingResult.responseCode. */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** Features isFeatureSupported answers about. */
    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";

        private FeatureType() {
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /** The client BillingManager builds: newBuilder(context).setListener(..).enablePendingPurchases().build(). */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are always enabled on the client this builds. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /** A BillingClientImpl for the context, telling the listener of purchase-flow results. */
        public BillingClient build() {
            return new BillingClientImpl(null, context, listener);
        }
    }
}
