// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// one purchase as the store reports it (JSON text plus signature). Besides the public getters the
// app reaches the client's own members under their obfuscated names: the fields llllIllllll1 (the
// JSON text), lllIlllllI1 (the signature) in app/chat/popup/BillingManager, lllIlllll1l (the
// parsed JSON, app/dispatch/DispatchRunnable2 and app/callbacks/ActionRunnable2.kt), and the
// methods lllIlllllI1() (the SKU, DispatchRunnable2) and llllIllllll1() (the purchase token,
// ActionRunnable2.kt). No store is on this machine and the client never makes one, so the app
// only ever sees a Purchase that some code built from its own JSON.
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    /** The JSON text of the purchase. */
    public final String llllIllllll1;
    /** The signature of that text. */
    public final String lllIlllllI1;
    /** The JSON, parsed. */
    public final JSONObject lllIlllll1l;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.llllIllllll1 = jsonPurchaseInfo;
        this.lllIlllllI1 = signature;
        this.lllIlllll1l = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return this.llllIllllll1;
    }

    public String getSignature() {
        return this.lllIlllllI1;
    }

    public String getOrderId() {
        return this.lllIlllll1l.optString("orderId");
    }

    /** The purchase token; older JSON calls it "token". */
    public String getPurchaseToken() {
        return this.lllIlllll1l.optString("token", this.lllIlllll1l.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return this.lllIlllll1l.optBoolean("acknowledged", true);
    }

    /** The SKUs bought: "productIds" when the JSON has that list, else the single "productId". */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = this.lllIlllll1l.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (this.lllIlllll1l.has("productId")) {
            skus.add(this.lllIlllll1l.optString("productId"));
        }
        return skus;
    }

    /** The first SKU, or null when the JSON names none (VipPurchaseManager reads it as purchase.sku). */
    public String getSku() {
        ArrayList<String> skus = getSkus();
        return skus.isEmpty() ? null : skus.get(0);
    }

    /** The SKU (the app's name for getSku). */
    public String lllIlllllI1() {
        return getSku();
    }

    /** The purchase token (the app's name for getPurchaseToken). */
    public String llllIllllll1() {
        return getPurchaseToken();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Purchase)) {
            return false;
        }
        Purchase purchase = (Purchase) other;
        return TextUtils.equals(this.llllIllllll1, purchase.llllIllllll1)
                && TextUtils.equals(this.lllIlllllI1, purchase.lllIlllllI1);
    }

    @Override
    public int hashCode() {
        return this.llllIllllll1.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + this.llllIllllll1;
    }

    /** The answer of BillingClient.queryPurchases: a result and the purchases it found. */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return this.billingResult;
        }

        public int getResponseCode() {
            return this.billingResult.getResponseCode();
        }

        /** Null unless the query succeeded. */
        public List<Purchase> getPurchasesList() {
            return this.purchasesList;
        }
    }
}
