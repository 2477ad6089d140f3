// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the client's receiver of "com.android.vending.billing.PURCHASES_UPDATED" (sent by
// ProxyBillingActivity when a purchase flow ends), which tells the app's PurchasesUpdatedListener.
// The app (under its names app.billing.BillingCallbackHolder and billing.PurchasesReceiver) reads
// and sets registered, reaches the receiver through receiverHolder.receiver when registering it
// (app/chat/popup/BillingManager), and calls listener.onPurchasesUpdated directly
// (app/adapter/ChatTaskRunnable case 3). With no store on this machine a broadcast carries only a
// response code: no purchase is read from it, so the listener never gets a purchase from here.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class PurchasesBroadcastReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager receiverHolder;
    public final PurchasesUpdatedListener listener;
    public boolean registered;

    PurchasesBroadcastReceiver(BillingBroadcastManager receiverHolder, PurchasesUpdatedListener listener) {
        this.receiverHolder = receiverHolder;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR);
        String message = intent.getStringExtra("DEBUG_MESSAGE");
        // An OK answer comes with an (empty) list, as listeners expect one with OK.
        this.listener.onPurchasesUpdated(new BillingResult(code, message),
                code == BillingClient.BillingResponseCode.OK ? new ArrayList<Purchase>() : null);
    }
}
