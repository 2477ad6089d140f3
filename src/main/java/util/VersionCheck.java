package util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zp.hotchat.ChatApplication;

import app.country.PrefsStore;

/**
 * Tells whether the installed version is the one that ran last: it compares the version code
 * with the one kept in the preferences ("last_ver_code") and then stores the current one.
 */
public final class VersionCheck {
    public static final VersionCheck INSTANCE = new VersionCheck();

    private VersionCheck() {
    }

    public final boolean isSameVersion() {
        long current = 0L;
        try {
            Context context = ChatApplication.Companion.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            current = info.versionCode;
        } catch (Exception e) {
            // Unknown version: counted as 0.
        }
        long last = PrefsStore.instance.getLong2("last_ver_code", -1L);
        PrefsStore.instance.putLong("last_ver_code", current);
        return last == current;
    }
}
