// Stand-in for Google Play Billing (the served 4.0.0 AAR lacks the internals the app calls):
// the billing library's internal helper zza, with the members the app's copies of the client's
// internals call (app/chat/popup/BillingManager, app/adapter/ChatTaskRunnable case 3,
// app/callbacks/ActionRunnable2.kt case 11): zza(tag, message) logs progress, zzb(tag, message)
// logs a warning, zzd(bundle, tag) reads the response code of a service answer, zze(bundle, tag)
// its debug message, and zzg(params, apiV9, pendingPurchases, version) builds the extra params of
// a buy intent.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;

public final class zza {
    private zza() {
    }

    public static void zza(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void zzb(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /** The "RESPONSE_CODE" of a service answer: OK when it names none, ERROR when it is missing or unreadable. */
    public static int zzd(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return BillingClient.BillingResponseCode.ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zza(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return BillingClient.BillingResponseCode.OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        zzb(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return BillingClient.BillingResponseCode.ERROR;
    }

    /** The "DEBUG_MESSAGE" of a service answer, or "" when it has none. */
    public static String zze(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            zza(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        zzb(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    /** The extra params of a buy intent, taken from the flow params and the client's version and abilities. */
    public static Bundle zzg(BillingFlowParams params, boolean apiV9, boolean pendingPurchases, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (params.prorationMode != 0) {
            bundle.putInt("prorationMode", params.prorationMode);
        }
        if (params.accountId != null && !params.accountId.isEmpty()) {
            bundle.putString("accountId", params.accountId);
        }
        if (params.obfuscatedProfileId != null && !params.obfuscatedProfileId.isEmpty()) {
            bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
        }
        if (params.vrPurchaseFlow) {
            bundle.putBoolean("vr", true);
        }
        if (params.oldSku != null && !params.oldSku.isEmpty()) {
            ArrayList<String> replaced = new ArrayList<>();
            replaced.add(params.oldSku);
            bundle.putStringArrayList("skusToReplace", replaced);
        }
        if (params.oldPurchaseToken != null && !params.oldPurchaseToken.isEmpty()) {
            bundle.putString("oldSkuPurchaseToken", params.oldPurchaseToken);
        }
        if (apiV9 && pendingPurchases) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }
}
