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
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.ChatTaskRunnable;
import app.billing.BillingCallbackHolder;
import app.billing.BillingCodes;
import app.billing.BillingContext;
import app.billing.BillingResult;
import app.billing.BillingServiceConnection;
import app.billing.PurchaseUpdateListener;
import app.billing.SetupListener;
import app.billing.SkuCallback;
import app.callbacks.ActionRunnable2;
import app.callbacks.ActionRunnable3;
import app.dispatch.SkuQueryRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class BillingManager implements PurchaseUpdateListener {
    public BillingClient billingClient;
    public Set<String> pendingTokens;
    public boolean ready;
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
        this.billingClient = new BillingClientImpl(null, context, this);
        this.executeServiceRequest((Runnable) new ActionRunnable3(this, 15));
    }

    public final void querySkus(final String skuType, final List<String> skuList, final SkuCallback skuDetailsResponseListener) {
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
            final SetupListener billingClientStateListener = new SetupListener() {
                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Log.d("BillingManager", Intrinsics.stringPlus("Setup finished. Response code: ", (Object)billingResult));
                    if (billingResult.responseCode == 0) {
                        BillingManager.this.ready = true;
                        executeOnSuccess.run();
                    }
                    else {
                        BillingManager.this.listener.onError(billingResult.responseCode);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    BillingManager.this.ready = false;
                }
            };
            final BillingClientImpl billingClientImpl = (BillingClientImpl)client;
            BillingResult billingResult2;
            if (billingClientImpl.isReady()) {
                zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingResult2 = BillingCodes.OK;
            }
            else if (billingClientImpl.llllIllllll1 == 1) {
                zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                billingResult2 = BillingCodes.IN_PROGRESS;
            }
            else if (billingClientImpl.llllIllllll1 == 3) {
                zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingResult2 = BillingCodes.CLOSED;
            }
            else {
                billingClientImpl.llllIllllll1 = 1;
                final BillingContext holder = billingClientImpl.lllIlllll1;
                final BillingCallbackHolder callbackHolder = (BillingCallbackHolder) holder.receiver;
                final Context context = (Context) holder.context;
                final IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!callbackHolder.registered) {
                    context.registerReceiver((BillingCallbackHolder)callbackHolder.receiverHolder.receiver, intentFilter);
                    callbackHolder.registered = true;
                }
                zza.zza("BillingClient", "Starting in-app billing setup.");
                billingClientImpl.lllIllllIl1 = new BillingServiceConnection(billingClientImpl, billingClientStateListener);
                final String s = "com.android.vending.billing.InAppBillingService.BIND";
                final String s2 = "BillingClient";
                final Intent intent = new Intent();
                intent.setAction(s);
                intent.setPackage("com.android.vending");
                final List queryIntentServices = billingClientImpl.lllIlllll1I.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    final ServiceInfo serviceInfo = ((ResolveInfo)queryIntentServices.get(0)).serviceInfo;
                    if (serviceInfo != null) {
                        final String packageName = serviceInfo.packageName;
                        final String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            final ComponentName componentName = new ComponentName(packageName, name);
                            final Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", billingClientImpl.lllIlllllI1);
                            if (billingClientImpl.lllIlllll1I.bindService(intent2, billingClientImpl.lllIllllIl1, 1)) {
                                zza.zza(s2, "Service was bonded successfully.");
                                return;
                            }
                            zza.zzb(s2, "Connection to Billing service is blocked.");
                        }
                        else {
                            zza.zzb(s2, "The device doesn't have valid Play Store.");
                        }
                    }
                }
                billingClientImpl.llllIllllll1 = 0;
                zza.zza(s2, "Billing service unavailable on device.");
                billingResult2 = BillingCodes.SERVICE_UNAVAILABLE;
            }
            billingClientStateListener.onBillingSetupFinished(billingResult2);
        }
    }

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
        pendingTokens.add(purchaseToken);
        Runnable r;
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

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<? extends Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        final int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            Intrinsics.checkNotNull(purchases);
            for (final Purchase purchase : purchases) {
                Log.i("BillingManager", Intrinsics.stringPlus("getSignature => ", (Object)purchase.lllIlllllI1));
                Intrinsics.checkNotNullExpressionValue(purchase.llllIllllll1, "purchase.originalJson");
                Intrinsics.checkNotNullExpressionValue(purchase.lllIlllllI1, "purchase.signature");
                Log.d("BillingManager", Intrinsics.stringPlus("Got a verified purchase: ", (Object)purchase));
                this.purchases.add(purchase);
            }
            this.listener.onPurchasesLoaded(this.purchases);
        }
        else {
            if (responseCode == 1) {
                Log.i("BillingManager", "onPurchasesUpdated() - user cancel");
            }
            else {
                Log.w("BillingManager", Intrinsics.stringPlus("onPurchasesUpdated() got unknown resultCode: ", (Object)responseCode));
            }
            this.listener.onError(billingResult.responseCode);
        }
    }
}
