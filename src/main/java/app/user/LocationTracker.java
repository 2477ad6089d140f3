/*
 * Holds the last reported coordinates and a LocationListener that works as a one-shot request. On
 * the first fix, the listener stores longitude and latitude, unregisters itself from the manager,
 * reports to the weakly held callback, and drops the callback. If the provider is disabled, it
 * reports 0,0 but stays registered and keeps the callback.
 */
package app.user;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;

public final class LocationTracker {
    public static LocationTracker instance;
    public static final Companion companion = new Companion(null);
    public double longitude;
    public double latitude;
    public boolean requesting;
    public LocationManager mManager;
    public String provider = "";
    public final TrackingListener listener = new TrackingListener();

    public final LocationManager getManager() {
        return this.mManager;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public final class TrackingListener implements LocationListener {
        /**
         * Held weakly, so a callback that has been garbage collected is skipped silently.
         */
        public WeakReference<OnLocationListener> callbackRef;

        @Override
        public void onLocationChanged(Location location) {
            LocationTracker.this.longitude = location.getLongitude();
            LocationTracker.this.latitude = location.getLatitude();
            // Unregistering makes the request one-shot. mManager must be non-null by now, or this
            // throws.
            LocationTracker.this.getManager().removeUpdates(this);
            
            WeakReference<OnLocationListener> weakRef = this.callbackRef;
            if (weakRef != null) {
                OnLocationListener callback = weakRef.get();
                if (callback != null) {
                    callback.onLocation(LocationTracker.this.longitude, LocationTracker.this.latitude);
                }
            }
            // Clearing the reference means any later update cannot notify the same callback twice.
            this.callbackRef = null;
        }

        @Override
        public void onProviderDisabled(String provider) {
            WeakReference<OnLocationListener> weakRef = this.callbackRef;
            if (weakRef != null) {
                OnLocationListener callback = weakRef.get();
                if (callback != null) {
                    // Reports 0,0 as a no-location result. The callback is not cleared here.
                    callback.onLocation(0.0d, 0.0d);
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    public interface OnLocationListener {
        void onLocation(double longitude, double latitude);
    }
}
