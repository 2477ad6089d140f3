package app.country;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

/**
 * Global key-value cache with its own background handler thread.
 */
public final class GlobalCache {
    public HashMap<String, Object> cacheMap = new HashMap<>();
    public final Handler handler;

    /**
     * Each construction starts a new thread. It is started before getLooper(), which returns null
     * for a thread that is not alive.
     */
    public GlobalCache() {
        HandlerThread thread = new HandlerThread("global_cache_thread", 3);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Singleton instance of the global cache.
     */
    public static GlobalCache instance = null;

    public static final Companion companion = new Companion(null);
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    // Guards the creation of instance.
    public static final Object LOCK = new Object();
}
