/*
 * Captures a cache, a key and a value at construction. When run, it puts the value into the
 * cache's cacheMap under that key, replacing any earlier value for the same key.
 */
package app.country;

/**
 * Task that puts a value into GlobalCache.
 */
public final class GlobalCacheWriteTask implements Runnable {
    public GlobalCacheWriteTask(GlobalCache cache, String key, Object data) {
        this.cache = cache;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        GlobalCache cache = this.cache;
        String key = this.key;
        Object data = this.data;
        cache.cacheMap.put(key, data);
    }

    public final GlobalCache cache;
    public final String key;
    public final Object data;
}
