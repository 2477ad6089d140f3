// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// what a purchase flow is about. app/adapter/ChatTaskRunnable case 3 (under its name
// billing.PurchaseFlowParams) builds one with the no-argument constructor and sets the public
// fields below itself, then hands it to zza.zzg; launchBillingFlow reads them too.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    /** The first SKU names a package (SkuDetails.lllIlllll1I() is not empty). */
    public boolean hasPackageName;
    /** The app's (obfuscated) id of the buying account, or null. */
    public String accountId;
    /** The app's (obfuscated) id of the buying profile, or null. */
    public String obfuscatedProfileId;
    /** The subscription SKU this purchase replaces, or null. */
    public String oldSku;
    /** The purchase token of the replaced subscription, or null. */
    public String oldPurchaseToken;
    /** How a replaced subscription is prorated; 0 when unset. */
    public int prorationMode;
    /** The products bought in this flow (at least one). */
    public ArrayList<SkuDetails> skuDetailsList;
    /** The flow runs in a VR headset. */
    public boolean vrPurchaseFlow;

    public BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(skuDetails);
            this.params.skuDetailsList = list;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.params.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            this.params.obfuscatedProfileId = profileId;
            return this;
        }

        public BillingFlowParams build() {
            if (this.params.skuDetailsList == null || this.params.skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            this.params.hasPackageName = !this.params.skuDetailsList.get(0).lllIlllll1I().isEmpty();
            return this.params;
        }
    }
}
