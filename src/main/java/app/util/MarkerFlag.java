package app.util;

import com.zp.hotchat.ChatApplication;

import java.io.File;

public final class MarkerFlag {

    /**
     * Must stay above the flags: static fields initialise in textual order, and
     * readFlagFromStorage would otherwise see null.
     */
    public static String cachedPath = "";
    public static final MarkerFlag INSTANCE = new MarkerFlag();
    public static boolean isActive = INSTANCE.readFlagFromStorage();
    public static boolean hasStoredFlag = INSTANCE.readFlagFromStorage();
    public static boolean hasStoredFlagAlt;

    static {
        INSTANCE.readFlagFromStorage();
        hasStoredFlagAlt = INSTANCE.readFlagFromStorage();
    }

    // Reads the marker file from the external files dir once, then compares its content with a fixed token
    public final boolean readFlagFromStorage() {
        // Only an empty value triggers a read, so a missing or empty file or an exception causes
        // another read on the next call.
        if (cachedPath.length() == 0) {
            try {
                File externalFilesDir = ChatApplication.Companion.getInstance().getExternalFilesDir(null);
                String basePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
                if (basePath == null) {
                    basePath = "";
                }
                String separator = File.separator;
                if (!kotlin.text.StringsKt.endsWith(basePath, separator, false)) {
                    basePath = basePath + separator;
                }
                cachedPath = kotlin.text.StringsKt.trim(FileUtils2.readFileLines(basePath + ".de_f"), '\r', '\n');
            } catch (Exception e) {
                ToastHelper toastHelper = ToastHelper.instance;
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                toastHelper.logDebug("df", message);
            }
        }
        // True only when the file content equals this fixed token exactly.
        return "64656275672d6d6f6465".equals(cachedPath);
    }

    /** The name ApiBase reads the flag by: with it set, a system proxy is not bypassed. */
    public static boolean enabled = isActive;
}
