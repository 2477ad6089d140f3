package app.country;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import app.dispatch.DispatchTask;

import app.user.UserManager;

import app.util.CryptoUtils;
import app.util.ToastHelper;

/**
 * Key-value storage whose entries can be saved to files as JSON.
 *
 * Delayed writes are posted to a background HandlerThread.
 *
 */
public final class LocalStorage {
    public static LocalStorage instance = null;

    /**
     * Companion object for singleton management.
     */
    public static final Companion companion = new Companion(null);
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. The first call
         * also starts the storage thread.
         */
        public final synchronized LocalStorage getInstance() {
            if (LocalStorage.instance == null) {
                LocalStorage.instance = new LocalStorage();
            }
            LocalStorage localStorage = LocalStorage.instance;
            return localStorage;
        }
    }

    static {
        new com.google.gson.Gson();
    }

    public HashMap<String, Entry> storageMap = new HashMap<>();
    public final HandlerThread thread = new HandlerThread("storage_thread", 3);
    public final Handler handler;

    /**
     * A stored value and whether it changed since it was last saved.
     */
    public static final class Entry<T> {
        public Object value;
        public boolean dirty;

        /**
         * If parsing fails, value becomes a fresh instance from newInstance, which needs an
         * accessible no-arg constructor. Otherwise the declared exceptions propagate out of the
         * constructor.
         */
        public Entry(String storedValue, Type type) throws IllegalAccessException, InstantiationException {
            try {
                value = new com.google.gson.Gson().fromJson(storedValue, type);
            } catch (Exception x) {
                // fall back to an empty instance of the requested type
                value = (type instanceof Class ? (Class<?>) type : type.getClass()).newInstance();
                String message = x.getMessage();
                if (message == null) {
                    message = "";
                }
                Log.e("zp_" + "LocalStorage", message);
            }
        }

        public Entry() {
        }

        public final void setValue(Object data) {
            try {
                value = data;
                // Marks the entry so the next StorageFlusher pass writes it.
                dirty = true;
            } catch (Exception exp) {
                String message = exp.getMessage();
                if (message == null) {
                    message = "";
                }
                ToastHelper.instance.logDebug("st", message);
            }
        }

        public final void saveToFile(String fileName) {
            String strJson = new com.google.gson.Gson().toJson(value);
            // The JSON is encrypted with a fixed key string before it is written.
            String encodedStr = CryptoUtils.INSTANCE.encrypt(strJson, "bHl5QDIwMTY=");
            String dir = UserManager.Companion.getInstance().getCacheRootDir();
            // No separator is inserted, so the cache root must end with one or fileName must start
            // with one.
            String path = dir + fileName;
            File file = new File(path);
            try {
                // if parent path not exist, create it.
                File parent = file.getParentFile();
                if ((parent != null) && (!parent.exists())) {
                    parent.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // false truncates the file, so each save replaces the whole previous content.
                try (FileWriter fileWritter = new FileWriter(path, false/*TRUNCATE*/)) {
                    fileWritter.write(encodedStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Cleared only after a successful write, so a failed write leaves the entry dirty.
            dirty = false;
        }
    }

    /**
     * The thread must be started first: getLooper() returns null for a thread that is not alive.
     */
    public LocalStorage() {
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException at the caller, not here. A
     * missing key returns null.
     */
    public final <T> T get(String key) {
        T t = null;
        try {
            Entry entry = this.storageMap.get(key);
            if (entry == null) return null;
            t = (T) entry.value;
        } catch (Exception e) {
            String description = e.getMessage();
            if (description == null) {
                description = "";
            }
            ToastHelper.instance.logDebug("lsm", description);
        }
        return t;
    }

    public boolean ready = false;

    public final void put(String key, Object data) {
        // Until ready is set, every call also posts a task to run after 200 ms, in addition to
        // storing the value now.
        if (!ready) {
            handler.postDelayed(() -> put(key, data), 200L);
        }
        if (storageMap.get(key) == null) {
            storageMap.put(key, new Entry());
        }
        Entry entry = storageMap.get(key);
        if (entry != null) {
            entry.setValue(data);
        }
    }

    /**
     * Same as put, but the file is written on the calling thread before returning.
     */
    public final void putAndPersist(String key, Object data) {
        // Until ready is set, a repeat runs after 200 ms, replacing the one pending for the same key.
        handler.removeCallbacksAndMessages(String.valueOf(key).intern());
        if (!ready) {
            handler.postAtTime(() -> putAndPersist(key, data), String.valueOf(key).intern(),
                    SystemClock.uptimeMillis() + 200L);
        }
        if (storageMap.get(key) == null) {
            storageMap.put(key, new Entry());
        }
        Entry entry = storageMap.get(key);
        if (entry != null) {
            entry.setValue(data);
            entry.saveToFile(key);
        }
    }

    public boolean initialized = false;

    public io.reactivex.disposables.Disposable listener;

    // Names the callers use for the members above.
    public static final Companion Companion = companion;
    public final HashMap<String, Entry> mStorageMap = storageMap;

    public static LocalStorage getInstance() {
        return companion.getInstance();
    }

    public static LocalStorage instance() {
        return companion.getInstance();
    }

    public final void saveValue(String key, Object data) {
        putAndPersist(key, data);
    }

    /**
     * The lock that guards creating instance: the companion, whose synchronized getInstance holds
     * the same monitor, so both ways of creating it create one storage.
     */
    public static final Object LOCK = companion;
}
