package app.user;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.util.CryptoUtils;
import functions.Function;

/**
 * Ticks once a second (on the storage thread) for the simple-user cache: when the cache has changed
 * since the last tick, writes its users as JSON, sealed with the key the loader opens it with
 * (UiTaskRunnable kind 15), to the cache file. Never asks the timer to stop.
 */
public final class SecondTimer implements Function<Long, Boolean> {
    static final String CACHE_KEY = "bHl5QDIwMTY=";
    public final SimpleUserCache cache;

    public SecondTimer(SimpleUserCache cache) {
        this.cache = cache;
    }

    @Override
    public Boolean invoke(Long tick) {
        if (cache.dirty) {
            cache.dirty = false;
            String sealed = CryptoUtils.encrypt(new Gson().toJson(cache.users), CACHE_KEY);
            File file = new File(cache.cacheFilePath());
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(sealed.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // The next change marks the cache dirty again and retries the write.
                cache.dirty = true;
            }
        }
        return false;
    }
}
