// Stand-in for com.google.android.gms.measurement.api.AppMeasurementSdk (play-services-measurement
// is not served): the type the stand-in zzbr.zzb() hands to the app's analytics holder. The app
// calls none of its members; it measures and records nothing.
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    public AppMeasurementSdk() {
    }
}
