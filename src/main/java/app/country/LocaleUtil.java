package app.country;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Manages application locale settings.
 * Supported locales come from a built-in list.
 */
public final class LocaleUtil {
    public LocaleUtil() {
    }
    /**
     * Returns a map of locale tags to display names.
     */
    public static final Map<String, String> getLocaleNames() {
        // LinkedHashMap keeps the order of supportedLocales, so lists built from it match that
        // order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (LocaleEntry locale : supportedLocales) {
            // Entries with an empty tag, such as the first entry, are left out of the map.
            if (locale.tag.length() > 0) {
                map.put(locale.tag, locale.displayName);
            }
        }
        return map;
    }

    /**
     * Finds locale tag from UI display name.
     */
    public static final String findTag(String name) {
        // The first entry's name maps to "", the same result as a name that is not found.
        for (LocaleEntry locale : supportedLocales) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(name, locale.displayName)) {
                return locale.tag;
            }
        }
        return "";
    }

    /**
     * Parses a tag string into a Locale object.
     */
    public static final Locale parseLocale(String tag) {
        // Splits on "-r": "en-rUS" gives Locale("en", "US") and "ar" gives Locale("ar"). "en-US"
        // has no "-r" and is passed whole as the language. With three or more parts, only the
        // first two are used.
        List parts = (List) StringsKt.split(tag, new String[]{"-r"}, false, 0);
        if (parts.isEmpty()) return defaultLocale;
        if (parts.size() != 1) {
            return new Locale((String) parts.get(0), (String) parts.get(1));
        }
        if (((CharSequence) parts.get(0)).length() != 0) {
            return new Locale((String) parts.get(0));
        }
        return defaultLocale;
    }

    /**
     * Updates application resources with the specified locale.
     *
     * @param context Application context.
     * @param newLocale The new locale to apply.
     */
    public static final void applyLocale(Context context, Locale newLocale) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Setting the layout direction from the locale makes "ar" switch layouts to right-to-left.
        conf.locale = newLocale;
        conf.setLayoutDirection(newLocale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Sets the current locale for the application.
     */
    public static final void setLocale(Locale newLocale) {
        currentLocale = newLocale;
        // Locale.toString uses an underscore (e.g. "en_US"), not the "en-rUS" form in
        // supportedLocales.
        String tag = newLocale.toString();
        currentTag = tag;
        Context context = ChatApplication.Companion.getContext();
        applyLocale(context, newLocale);
    }

    public static Locale currentLocale = null;
    public static String currentTag = "en-US";
    /**
     * Captured once at class load, so later system locale changes are not reflected.
     */
    public static Locale defaultLocale = getSystemLocale();

    public static final Locale getSystemLocale() {
        // LocaleList exists only from API 24 (N); older releases fall back to Locale.getDefault().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return Locale.getDefault();
        return LocaleList.getDefault().get(0);
    }

    /**
     * The first display name is resolved at class load, in the locale active at that time.
     */
    public static final LocaleEntry[] supportedLocales = {
        new LocaleEntry("", androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, R.string.wr, "context ?: ChatApplicati\u2026esources.getString(resId)")),
        new LocaleEntry("en-rUS", "English"),
        new LocaleEntry("en-rIN", "English(India)"),
        new LocaleEntry("hi-rIN", "\u0939\u093f\u0902\u0926\u0940"),
        new LocaleEntry("in-rID", "Indonesia"),
        new LocaleEntry("ms-rMY", "Malay"),
        new LocaleEntry("th-rTH", "\u0e44\u0e17\u0e22"),
        new LocaleEntry("zh-rTW", "\u7e41\u9ad4\u4e2d\u6587"),
        new LocaleEntry("ar", "\u0639\u0631\u0628\u064a \u060c")
    };

    /**
     * Immutable mapping between locale tag and display name.
     */
    public static final class LocaleEntry {
        public LocaleEntry(String tag, String displayName) {
            this.tag = tag;
            this.displayName = displayName;
        }

        @Override
        public boolean equals(Object obj) {
            // If the object is compared with itself then return true
            if (this == obj) return true;
            // Check if obj is instance of LocaleEntry or not
            if (!(obj instanceof LocaleEntry)) return false;
            // Typecast obj to LocaleEntry
            LocaleEntry o = (LocaleEntry) obj;
            // Compare the object
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tag, o.tag)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.displayName, o.displayName)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal entries hash alike.
            int result = this.tag.hashCode();
            result = 31 * result + this.displayName.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return displayName;
        }

        public final String tag;
        public final String displayName;
    }

    /**
     * Always null; every member used here is static.
     */
    public static final LocaleUtil instance = null;

    // Names the callers use for the members above.
    public static final LocaleUtil INSTANCE = instance;

    public static final Map localeNamesMap = getLocaleNames();
}
