// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// which purchase consumeAsync consumes. app/dispatch/ActionRunnable2 case 10 (under its name
// app.consume.ConsumeRequest) makes one with the no-argument constructor and sets purchaseToken.
package com.android.billingclient.api;

public final class ConsumeParams {
    public String purchaseToken;

    public ConsumeParams() {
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

        public ConsumeParams build() {
            if (this.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = this.purchaseToken;
            return params;
        }
    }
}
