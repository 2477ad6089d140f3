// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the client's connection to the Play Store billing service. app/chat/popup/BillingManager (under
// its name app.billing.BillingServiceConnection) makes one with the client and its
// BillingClientStateListener, stores it in BillingClientImpl.lllIllllIl1 and binds the service
// with it, when a Play Store service is found (never on this machine). The stand-in speaks no
// store protocol, so a bound service is let go again and setup is reported BILLING_UNAVAILABLE.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.client.llllIllllll1 = BillingClientImpl.DISCONNECTED;
        this.client.lllIlllll1I.unbindService(this);
        if (this.client.lllIllllIl1 == this) {
            this.client.lllIllllIl1 = null;
        }
        this.listener.onBillingSetupFinished(BillingResults.SERVICE_UNAVAILABLE);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (this.client.llllIllllll1 != BillingClientImpl.CLOSED) {
            this.client.llllIllllll1 = BillingClientImpl.DISCONNECTED;
        }
        this.listener.onBillingServiceDisconnected();
    }
}
