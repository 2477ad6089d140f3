// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// what querySkuDetailsAsync asks for, a product type (BillingClient.SkuType) and a list of SKUs.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    public String getSkuType() {
        return this.skuType;
    }

    public List<String> getSkusList() {
        return this.skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String skuType;
        private List<String> skusList;

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public SkuDetailsParams build() {
            if (this.skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (this.skusList == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            SkuDetailsParams params = new SkuDetailsParams();
            params.skuType = this.skuType;
            params.skusList = this.skusList;
            return params;
        }
    }
}
