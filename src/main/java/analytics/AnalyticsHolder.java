package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * The process's analytics instance (made once by ChannelManager.create) around the measurement
 * client, and whether data collection is on by default.
 */
public final class AnalyticsHolder {
    public static volatile AnalyticsHolder instance;

    public final AppMeasurementSdk sdk;
    public volatile boolean dataCollectionEnabled = true;

    public AnalyticsHolder(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }
}
