// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// which purchase acknowledgePurchase acknowledges. app/callbacks/ActionRunnable2.kt case 11 (under
// its name payment.BillingParams) makes one with the no-argument constructor and sets
// purchaseToken.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String purchaseToken;

    public AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (this.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = this.purchaseToken;
            return params;
        }
    }
}
