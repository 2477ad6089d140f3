/*
 * Wraps a Play Billing client so that each request, whether an SKU query, a purchase flow or the
 * handling of a purchase, runs at once when the connection is up, or otherwise after a fresh
 * connection succeeds. The ready flag is set by the setup callback and cleared on disconnect, and
 * it is the shared state that picks between those two paths. Purchase updates from the client come
 * back through onPurchasesUpdated, which passes an accumulated list to the listener. Failures of
 * setup or of a purchase reach the listener as response codes through onError.
 */
package app.chat.popup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.ChatTaskRunnable;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.callbacks.ActionRunnable2;
import app.callbacks.ActionRunnable3;
import app.dispatch.SkuQueryRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Built in the constructor with this object as the purchase listener; if it were null,
     * executeServiceRequest would drop its runnable without running it.
     */
    public BillingClient billingClient;
    /**
     * Tokens already passed to handlePurchase. The set is created lazily on the first call and is
     * never cleared here, so each token is handled at most once per manager.
     */
    public Set<String> pendingTokens;
    /**
     * True only between a successful setup and the next disconnect; each request method reads it
     * to decide whether to reconnect first.
     */
    public boolean ready;
    /**
     * Grows across purchase updates and is never cleared, so each onPurchasesLoaded call receives
     * every purchase seen so far.
     */
    public final List<Purchase> purchases;
    public final BillingListener listener;

    public interface BillingListener {
        void onConsumed(String token, int result);
        void onError(int errorCode);
        void onPurchasesLoaded(List<? extends Purchase> res);
        void onReady();
    }

    public BillingManager(Context context, BillingListener listener) {
        this.listener = listener;
        this.purchases = new ArrayList<Purchase>();
        // Registers this object to receive purchase updates and allows pending purchases on the
        // built client.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // Starts connecting at once; the runnable runs only if setup returns OK.
        this.executeServiceRequest((Runnable) new ActionRunnable3(this, 15));
    }

    /**
     * When ready, the query runs synchronously on the calling thread; otherwise it waits for a new
     * connection and is lost if setup fails.
     */
    public final void querySkus(final String skuType, final List<String> skuList, final SkuDetailsResponseListener skuDetailsResponseListener) {
        final SkuQueryRunnable queryRequest = new SkuQueryRunnable(skuList, skuType, this, skuDetailsResponseListener, 1);
        if (this.ready) {
            queryRequest.run();
        }
        else {
            this.executeServiceRequest((Runnable)queryRequest);
        }
    }

    public final void executeServiceRequest(final Runnable executeOnSuccess) {
        Intrinsics.checkNotNullParameter(executeOnSuccess, "executeOnSuccess");
        final BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            final BillingClient client = billingClient;
            final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Log.d("BillingManager", Intrinsics.stringPlus("Setup finished. Response code: ", (Object)billingResult));
                    // Code 0 is BillingResponseCode.OK. The flag is set before the runnable runs,
                    // so requests made from inside it run directly instead of reconnecting again.
                    if (billingResult.getResponseCode() == 0) {
                        BillingManager.this.ready = true;
                        executeOnSuccess.run();
                    }
                    else {
                        // The waiting runnable is dropped, and the caller learns of the failure
                        // only through the listener.
                        BillingManager.this.listener.onError(billingResult.getResponseCode());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Nothing reconnects here; the next request sees ready as false and starts a
                    // new connection.
                    BillingManager.this.ready = false;
                }
            };
            // The connection steps that were copied here from the billing library's client are its
            // startConnection: ready already gives OK at once, else it binds the Play Store's service.
            client.startConnection(billingClientStateListener);
        }
    }

    /**
     * Follows the same run-now-or-connect-first rule as querySkus, with the activity and SKU
     * details given to the flow runnable.
     */
    public final void launchPurchaseFlow(final Activity activity, final SkuDetails skuDetails) {
        final ChatTaskRunnable purchaseFlowRequest = new ChatTaskRunnable(skuDetails, this, activity, 3);
        if (this.ready) {
            purchaseFlowRequest.run();
        }
        else {
            this.executeServiceRequest((Runnable)purchaseFlowRequest);
        }
    }

    public final void handlePurchase(final Purchase purchase, final boolean isConsumable) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // On the first call the new set is empty, so the duplicate check is not needed.
        if (this.pendingTokens == null) {
            this.pendingTokens = new HashSet<String>();
        }
        else {
            Intrinsics.checkNotNull(this.pendingTokens);
            if (this.pendingTokens.contains(purchase.getPurchaseToken())) {
                Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
                return;
            }
        }
        final Set<String> pendingTokens = this.pendingTokens;
        Intrinsics.checkNotNull(pendingTokens);
        final String purchaseToken = purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
        // The token is recorded before the work runs, so a second call with the same token is
        // skipped even while the first is still waiting on a connection. Example: calling twice
        // with token T runs the work once.
        pendingTokens.add(purchaseToken);
        Runnable r;
        // Consumable and non-consumable purchases go to different runnables, each given the
        // purchase and this manager.
        if (isConsumable) {
            r = (Runnable)new ActionRunnable2(purchase, this, 11);
        }
        else {
            r = (Runnable)new app.dispatch.ActionRunnable2(purchase, this, 10);
        }
        if (this.ready) {
            r.run();
        }
        else {
            this.executeServiceRequest(r);
        }
    }

    /**
     * Called by the billing client with the result of a purchase flow or a change in purchases.
     */
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<? extends Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        final int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            // On OK the list must be non-null, or this throws.
            Intrinsics.checkNotNull(purchases);
            for (final Purchase purchase : purchases) {
                Log.i("BillingManager", Intrinsics.stringPlus("getSignature => ", (Object)purchase.getSignature()));
                // These checks throw if a purchase lacks its original JSON or its signature;
                // nothing else is checked before the purchase is stored.
                Intrinsics.checkNotNullExpressionValue(purchase.getOriginalJson(), "purchase.originalJson");
                Intrinsics.checkNotNullExpressionValue(purchase.getSignature(), "purchase.signature");
                Log.d("BillingManager", Intrinsics.stringPlus("Got a verified purchase: ", (Object)purchase));
                this.purchases.add(purchase);
            }
            // Example: an update with purchase A and a later one with B deliver [A] and then [A,
            // B].
            this.listener.onPurchasesLoaded(this.purchases);
        }
        else {
            // Code 1 is USER_CANCELED. It is only logged differently and still reaches onError
            // like any other failure.
            if (responseCode == 1) {
                Log.i("BillingManager", "onPurchasesUpdated() - user cancel");
            }
            else {
                Log.w("BillingManager", Intrinsics.stringPlus("onPurchasesUpdated() got unknown resultCode: ", (Object)responseCode));
            }
            this.listener.onError(billingResult.getResponseCode());
        }
    }
}
