// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the details of one product, read from the store's JSON. Besides the public getters the app
// reaches the client's own members under their obfuscated names: the field lllIlllllI1 (the parsed
// JSON object) and llllIllllll1 (the JSON text) in app/adapter/ChatTaskRunnable case 3, the method
// lllIlllll1I() (the product's package name, checked to be the same for every SKU of a purchase
// flow), lllIlllll1l() (the SKU, app/billing/InappSkuListener) and llllIllllll1() (the price in
// micros, com/zp/hotchat/widget/wallet/AccountCenterPage). With no store on this machine nothing
// makes one except code that has the JSON itself.
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    /** The JSON text the details were read from. */
    public final String llllIllllll1;
    /** The same JSON, parsed. */
    public final JSONObject lllIlllllI1;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        if (TextUtils.isEmpty(jsonSkuDetails)) {
            throw new IllegalArgumentException("SKU details JSON must not be empty");
        }
        this.llllIllllll1 = jsonSkuDetails;
        this.lllIlllllI1 = new JSONObject(jsonSkuDetails);
        if (TextUtils.isEmpty(getSku())) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (TextUtils.isEmpty(getType())) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    public String getOriginalJson() {
        return this.llllIllllll1;
    }

    public String getSku() {
        return this.lllIlllllI1.optString("productId");
    }

    public String getType() {
        return this.lllIlllllI1.optString("type");
    }

    public String getPrice() {
        return this.lllIlllllI1.optString("price");
    }

    public long getPriceAmountMicros() {
        return this.lllIlllllI1.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return this.lllIlllllI1.optString("price_currency_code");
    }

    public String getTitle() {
        return this.lllIlllllI1.optString("title");
    }

    public String getDescription() {
        return this.lllIlllllI1.optString("description");
    }

    /** The SKU (the app's name for getSku). */
    public String lllIlllll1l() {
        return getSku();
    }

    /** The price in micros (the app's name for getPriceAmountMicros). */
    public long llllIllllll1() {
        return getPriceAmountMicros();
    }

    /** The package name of the product; empty when the JSON names none. */
    public String lllIlllll1I() {
        return this.lllIlllllI1.optString("packageName");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SkuDetails && TextUtils.equals(this.llllIllllll1, ((SkuDetails) other).llllIllllll1);
    }

    @Override
    public int hashCode() {
        return this.llllIllllll1.hashCode();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + this.llllIllllll1;
    }
}
