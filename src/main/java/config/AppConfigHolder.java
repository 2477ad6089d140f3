package config;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;

import java.io.File;

/**
 * Holds the app config last received from the server (set by the config callbacks) and the
 * local paths derived from the application's folders.
 */
public final class AppConfigHolder {
    /** The current app config; null until the first config answer arrives. */
    public static volatile AppConfig config;

    private AppConfigHolder() {
    }

    /** Where the bundled welcome video (asset vlog1.mp4) is copied on first start. */
    public static String getVlogPath() {
        return ChatApplication.Companion.getInstance().getFilesDir().getAbsolutePath()
                + File.separator + "video" + File.separator + "vlog1.mp4";
    }

    /** The welcome video the welcome screen plays: the copied asset. */
    public static String getVideoPath() {
        return getVlogPath();
    }

    /** Database and app-cache folder of the payment web view. */
    public static String getCachePath() {
        return ChatApplication.Companion.getInstance().getCacheDir().getAbsolutePath()
                + File.separator + "web_cache";
    }
}
