package crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Guards the on-device model code: once a class has thrown, it is switched off, and its methods
 * check isDisabled first and do nothing.
 */
public final class CrashShield {
    private static final Set<Class<?>> disabled = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Class<?>, Boolean>()));

    private CrashShield() {
    }

    public static boolean isDisabled(Class<?> cls) {
        return disabled.contains(cls);
    }

    /** Logs the error and switches the class off. */
    public static void logException(Throwable error, Class<?> cls) {
        disabled.add(cls);
        Log.e("zp_crash_shield", cls.getName() + " disabled", error);
    }
}
