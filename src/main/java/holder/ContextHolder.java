package holder;

import android.content.Context;

/** The application context handed to the analytics agent. */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
