/*
 * Process-wide table of entries keyed by a type string; each entry holds a quota, a timestamp and
 * a lifetime in milliseconds. register creates an entry or, on request, refreshes its timestamp.
 * setQuota stores a quota, creating the entry if needed. isValid accepts an entry only while it is
 * unexpired and its quota is neither 99 nor 1, and it drops expired entries as it checks them. The
 * map is static, so all callers share the same entries.
 */
package app.util;

import java.util.HashMap;

import androidx.camera.lifecycle.Clock;

import Intrinsics.KotlinIntrinsics;

public final class CacheStore {
    public static final CacheStore instance = new CacheStore();

    public static HashMap<String, Entry> entries = new HashMap<>();

    public static final class Entry {
        public final int ttlMillis;

        /**
         * A new entry starts at quota 0, which isValid accepts while the entry is unexpired.
         */
        public int quota = 0;
        public long timestamp;

        public Entry(String type, int ttlMillis) {
            this.ttlMillis = ttlMillis;
            timestamp = Clock.currentTimeMillis();
        }
    }

    // A value of 99 removes the entry for the given type.
    public final void setQuota(String type, int quota) {
        KotlinIntrinsics.checkNotNullParameter(type, "type");

        if (quota == 99) {
            entries.remove(type);
        } else {
            // An unknown type is created first with a 10000 ms lifetime, so a quota can be set
            // before register is ever called.
            if (entries.get(type) == null) {
                entries.put(type, new Entry(type, 10000));
            }

            Entry entry = entries.get(type);
            if (entry != null) {
                entry.quota = quota;
            }
        }
    }

    // Missing entries count as 99 and expired ones as 1; both are invalid.
    public final boolean isValid(String type) {
        KotlinIntrinsics.checkNotNullParameter(type, "type");

        Entry entry = entries.get(type);
        int quota;

        if (entry == null) {
            quota = 99;
        } else if (Clock.currentTimeMillis() - entry.timestamp > entry.ttlMillis) {
            entries.remove(type);
            quota = 1;
        } else {
            quota = entry.quota;
        }

        return (quota != 99 && quota != 1);
    }

    /**
     * Returns true only when a new entry was created. An existing entry keeps its lifetime and
     * quota, and its timestamp moves to now only when markAccessed is true.
     */
    public final boolean register(String type, Integer ttlMillis, boolean markAccessed) {
        KotlinIntrinsics.checkNotNullParameter(type, "type");

        if (entries.get(type) == null) {
            entries.put(
                type,
                new Entry(
                    type,
                    ttlMillis == null ? 10000 : ttlMillis.intValue()
                )
            );

            return true;
        }

        if (markAccessed) {
            Entry entry = entries.get(type);
            if (entry != null) {
                entry.timestamp = Clock.currentTimeMillis();
            }
        }

        return false;
    }

    public final void evict(String type) {
        KotlinIntrinsics.checkNotNullParameter(type, "type");
        setQuota(type, 99);
    }
}
