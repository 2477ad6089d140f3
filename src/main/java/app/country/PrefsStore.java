/*
 * Reads and writes boolean, string and long values in the "config.pref" SharedPreferences, which
 * are opened from ChatApplication's context through the lazy preferences field on first access.
 * getString, getBoolean and getLong forward to the numbered getters. INSTANCE, Editor and
 * getInstance all give the same instance. Writes use apply, so each put updates the in-memory
 * values at once and writes to disk asynchronously.
 */
package app.country;

import android.content.Context;
import android.content.SharedPreferences;

import com.zp.hotchat.ChatApplication;

import kotlin.LazyKt;

import kotlin.Lazy;

/**
 * Central store for SharedPreferences values.
 * Organizes application-wide global settings access.
 */
public final class PrefsStore {
    public PrefsStore() {
    }

    public final boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public final String getString2(String key, String defaultValue) {
        // The null check returns defaultValue when getString yields null. If defaultValue is
        // itself null, the result is still null.
        String value = getPreferences().getString(key, defaultValue);
        return ((value != null) ? value : defaultValue);
    }

    public final long getLong2(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        // Each put opens its own editor and applies it straight away, so the next get sees the new
        // value even before the disk write has finished.
        editor.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.putString(key, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.putLong(key, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final SharedPreferences getPreferences() {
        // The first call runs the initializer below and opens the file. Later calls return the
        // same SharedPreferences object.
        Object value = preferences.getValue();
        return (SharedPreferences) value;
    }

    /**
     * The "config.pref" preferences, opened on first use.
     */
    public static final Lazy preferences =
            LazyKt.lazy(() -> {
                return ChatApplication.Companion.getContext().getSharedPreferences("config.pref",
                        Context.MODE_PRIVATE);
            });

    /**
     * The singleton instance.
     */
    public static final PrefsStore instance = new PrefsStore();

    // Names the callers use for the members above.
    public static final PrefsStore INSTANCE = instance;
    public static final PrefsStore Editor = instance;

    public static PrefsStore getInstance() {
        return instance;
    }

    public final String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return getLong2(key, defaultValue);
    }
}
