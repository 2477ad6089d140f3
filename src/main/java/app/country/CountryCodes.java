/*
 * Maps country display names to lower-case country codes, held in one static LinkedHashMap filled
 * from a string-array resource. Each getter first calls loadCountries if the map is empty, so the
 * first lookup loads it and later lookups reuse it. getCountryCode looks up by name.
 * getCountryName and getCountryIndex search by code in a linear scan. On no match they return ""
 * or 0.
 */
package app.country;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryCodes {
    public static final CountryCodes INSTANCE;
    // Country name -> lower-case country code, in resource order.
    public static final LinkedHashMap<String, String> countryCodes;

    static {
        INSTANCE = null;
        countryCodes = new LinkedHashMap<>();
    }

    public static final Set<String> getCountryNames() {
        if (countryCodes.isEmpty()) loadCountries();
        // The key set is a live view in resource order, so later loads show through it.
        return countryCodes.keySet();
    }

    // Each entry of the array is "code|name".
    public static final void loadCountries() {
        String[] array = ChatApplication.Companion.get().getResources().getStringArray(R.array.b);
        for (String s : array) {
            // An entry with fewer than two '|' parts is skipped, and parts after the second are
            // ignored. For example "US|United States" stores "United States" -> "us".
            List<String> parts = StringsKt.split((CharSequence) s, new char[]{'|'}, false, 0);
            if (parts.size() >= 2) {
                LinkedHashMap<String, String> map = countryCodes;
                String name = StringsKt.trim((CharSequence) parts.get(1)).toString();
                String code = StringsKt.trim((CharSequence) parts.get(0)).toString();
                Locale locale = Locale.getDefault();
                // A repeated name overwrites the earlier code but keeps the earlier position in
                // the order.
                map.put(name, code.toLowerCase(locale));
            }
        }
    }

    public static final String getCountryName(String countryCode) {
        if (countryCodes.isEmpty()) loadCountries();
        for (Map.Entry<String, String> entry : countryCodes.entrySet()) {
            // The match is exact and case-sensitive, so the caller must pass the lower-case code.
            // The first name in order whose code matches wins.
            if (Intrinsics.areEqual(entry.getValue(), countryCode)) return entry.getKey();
        }
        return "";
    }

    public static final int getCountryIndex(String code) {
        if (countryCodes.isEmpty()) loadCountries();
        Set<String> data = countryCodes.keySet();
        int size = data.size();
        // The index is the position in resource order. elementAt walks the set from the start on
        // every step.
        for (int index = 0; index < size; index++) {
            String lowerCase = code.toLowerCase(Locale.ROOT);
            if (Intrinsics.areEqual(lowerCase, countryCodes.get(CollectionsKt.elementAt(data, index)))) return index;
        }
        // No match gives 0, the same result as a match on the first entry.
        return 0;
    }

    public static final String getCountryCode(String countryName) {
        if (countryCodes.isEmpty()) loadCountries();
        String str = countryCodes.get(countryName);
        // An unknown name gives "" rather than null.
        return str != null ? str : "";
    }
}
