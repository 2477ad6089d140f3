// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the client's holder of the purchases broadcast receiver, BillingClientImpl.lllIlllll1. The app
// (under its name app.billing.BillingContext) reads its fields context and receiver in
// app/chat/popup/BillingManager, which registers the receiver for
// "com.android.vending.billing.PURCHASES_UPDATED", and in app/adapter/ChatTaskRunnable case 3,
// which reports failures to receiver.listener.
package com.android.billingclient.api;

import android.content.Context;

public final class BillingBroadcastManager {
    public final Context context;
    public final PurchasesBroadcastReceiver receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new PurchasesBroadcastReceiver(this, listener);
    }

    /** Stops listening for purchase broadcasts, if the receiver was registered. */
    public void unregister() {
        if (this.receiver.registered) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver.registered = false;
        }
    }
}
