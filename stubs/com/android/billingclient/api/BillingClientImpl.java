// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the client. The app makes it through BillingClient.newBuilder(context)...build() (which calls
// new BillingClientImpl(null, context, listener); app/chat/popup/BillingManager) and its copies of the client's internals reach these members
// under their obfuscated names (read from how app/chat/popup/BillingManager,
// app/adapter/ChatTaskRunnable case 3, app/dispatch/ActionRunnable2 case 10 and
// app/callbacks/ActionRunnable2.kt case 11 use them):
//   llllIllllll1  the connection state (DISCONNECTED 0, CONNECTING 1, CONNECTED 2, CLOSED 3)
//   lllIlllll1    the holder of the purchases broadcast receiver (BillingBroadcastManager)
//   lllIllllIl1   the connection to the Play Store billing service, handed to bindService
//   lllIlllll1I   the application context
//   lllIlllllI1   the library version string sent as "playBillingLibraryVersion"
//   lllIllllII1, lllIllllI1l, lllIllllI1I, llIllll1Il, llIllll1ll, llIllll1l1, llIllll1
//                 what the connected service supports: subscriptions, subscription updates,
//                 extra buy-intent params, multi-item purchases, API 9 (acknowledge, pending
//                 purchases), offer id tokens, API 15 (SKU package names)
//   llIllll1I     pending purchases are enabled (handed to zza.zzg)
//   lllIlllllI1() isReady(); lllIlllll11(callable, timeout, onTimeout) runs a service call in the
//   background, lllIlllll1() is the result to report when it could not, lllIlllll1I(result) hands a
//   purchase-flow result to the PurchasesUpdatedListener.
// There is no store on this machine: the client never gets connected, setup and every request are
// answered BILLING_UNAVAILABLE (SERVICE_DISCONNECTED once closed), no SKU details are returned and
// nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CLOSED = 3;

    /** The version this stand-in reports when the maker names none. */
    public static final String VERSION = "4.0.0";

    private static final String TAG = "BillingClient";

    /** Connection state: DISCONNECTED, CONNECTING, CONNECTED or CLOSED. */
    public int llllIllllll1;
    /** Holds the receiver of purchase broadcasts and the listener it tells. */
    public final BillingBroadcastManager lllIlllll1;
    /** The connection to the billing service, while one is bound. */
    public android.content.ServiceConnection lllIllllIl1;
    /** The application context. */
    public final Context lllIlllll1I;
    /** The library version string. */
    public final String lllIlllllI1;

    /** The service supports subscriptions. */
    public boolean lllIllllII1;
    /** The service supports subscription updates. */
    public boolean lllIllllI1l;
    /** The service accepts extra params for buy intents. */
    public boolean lllIllllI1I;
    /** The service supports multi-item purchases. */
    public boolean llIllll1Il;
    /** The service speaks API 9 (acknowledge, pending purchases). */
    public boolean llIllll1ll;
    /** The service accepts offer id tokens. */
    public boolean llIllll1l1;
    /** The service speaks API 15 (SKU package names). */
    public boolean llIllll1;
    /** Pending purchases are enabled for this client. */
    public boolean llIllll1I;

    private final Handler uiHandler;
    private ExecutorService executor;

    public BillingClientImpl(String version, Context context, PurchasesUpdatedListener listener) {
        this.lllIlllllI1 = version == null ? VERSION : version;
        Context appContext = context.getApplicationContext();
        this.lllIlllll1I = appContext == null ? context : appContext;
        this.lllIlllll1 = new BillingBroadcastManager(this.lllIlllll1I, listener);
        this.llIllll1I = true;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.llllIllllll1 = DISCONNECTED;
    }

    @Override
    public boolean isReady() {
        return this.llllIllllll1 == CONNECTED && this.lllIllllIl1 != null;
    }

    /** isReady() under the name the app calls it by. */
    public final boolean lllIlllllI1() {
        return isReady();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (this.llllIllllll1 == CONNECTING) {
            zza.zzb(TAG, "Client is already in the process of connecting to billing service.");
            listener.onBillingSetupFinished(BillingResults.IN_PROGRESS);
        } else if (this.llllIllllll1 == CLOSED) {
            zza.zzb(TAG, "Client was already closed and can't be reused. Please create another instance.");
            listener.onBillingSetupFinished(BillingResults.CLOSED);
        } else {
            // No Play Store billing service is on this machine and none is looked for.
            this.llllIllllll1 = DISCONNECTED;
            zza.zza(TAG, "Billing service unavailable on device.");
            listener.onBillingSetupFinished(BillingResults.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public void endConnection() {
        this.lllIlllll1.unregister();
        if (this.lllIllllIl1 != null) {
            try {
                this.lllIlllll1I.unbindService(this.lllIllllIl1);
            } catch (IllegalArgumentException e) {
                zza.zzb(TAG, "Billing service was not bound: " + e);
            }
            this.lllIllllIl1 = null;
        }
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        this.llllIllllll1 = CLOSED;
    }

    /** What a request gets: there is no store, and a closed client is not connected at all. */
    private BillingResult unavailable() {
        return this.llllIllllll1 == CLOSED ? BillingResults.SERVICE_DISCONNECTED : BillingResults.SERVICE_UNAVAILABLE;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return unavailable();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = unavailable();
        onUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, null);
            }
        });
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return lllIlllll1I(unavailable());
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(unavailable(), null);
    }

    @Override
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult result = unavailable();
        onUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = unavailable();
        onUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /**
     * Runs a service call in the background. When it is not done after timeoutMillis it is
     * cancelled and onTimeout (if any) runs on the main thread. Returns null when the call could
     * not be started (the client is closed); the caller then reports lllIlllll1().
     */
    public <T> Future<T> lllIlllll11(Callable<T> callable, long timeoutMillis, final Runnable onTimeout) {
        if (this.llllIllllll1 == CLOSED) {
            return null;
        }
        final Future<T> future;
        try {
            synchronized (this) {
                if (this.executor == null) {
                    this.executor = Executors.newCachedThreadPool();
                }
                future = this.executor.submit(callable);
            }
        } catch (Exception e) {
            zza.zzb(TAG, "Async task throws exception " + e);
            return null;
        }
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zza.zzb(TAG, "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** The result to report when lllIlllll11 could not start a call. */
    public BillingResult lllIlllll1() {
        int state = this.llllIllllll1;
        return state == DISCONNECTED || state == CLOSED ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    /** Hands a purchase-flow result (with no purchases) to the PurchasesUpdatedListener, on the main thread. */
    public BillingResult lllIlllll1I(final BillingResult result) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                BillingClientImpl.this.lllIlllll1.receiver.listener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    private void onUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.uiHandler.post(runnable);
        }
    }
}
