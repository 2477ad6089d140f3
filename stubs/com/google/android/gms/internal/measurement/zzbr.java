// Stand-in for the Google Analytics for Firebase measurement client
// com.google.android.gms.internal.measurement.zzbr (play-services-measurement is not served),
// written from the app's call in app/util/ChannelManager (Firebase's analytics registrar, merged in
// by R8): zzbr.zza(context, null, null, null, bundle).zzb(). It measures and records nothing.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class zzbr {
    private static zzbr instance;

    private final AppMeasurementSdk sdk;

    private zzbr() {
        sdk = new AppMeasurementSdk();
    }

    /** The process's measurement client, made on the first call. */
    public static synchronized zzbr zza(Context context, String origin, String appId, String appIdOrigin, Bundle parameters) {
        if (instance == null) {
            instance = new zzbr();
        }
        return instance;
    }

    public AppMeasurementSdk zzb() {
        return sdk;
    }
}
