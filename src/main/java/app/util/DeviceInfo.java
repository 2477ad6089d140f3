package app.util;

import android.os.Build;
import android.provider.Settings;

import com.zp.hotchat.ChatApplication;

/**
 * What the requests tell the server about the phone: its model (the "device" header), the
 * Android version ("osVersion") and the device id the web pages ask for.
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();
    public static final DeviceInfo DeviceInfo = INSTANCE;

    public final String getDevice() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    public final String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release == null ? "" : release;
    }

    /** The system's ANDROID_ID for this app; empty when it can't be read. */
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(ChatApplication.Companion.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    private DeviceInfo() {
    }
}
