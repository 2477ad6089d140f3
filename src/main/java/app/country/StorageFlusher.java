/*
 * Walks every entry of a LocalStorage's storageMap and calls saveToFile on each entry marked
 * dirty, using the map key as the file name. saveToFile clears the flag only when its write
 * succeeds, so an entry whose write failed stays dirty and is written again on a later invocation.
 */
package app.country;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Saves every changed entry of the storage to its file.
 */
public final class StorageFlusher extends kotlin.jvm.internal.Lambda implements Function1 {
    public final LocalStorage storage;

    public StorageFlusher(LocalStorage localStorage) {
        super(1);
        storage = localStorage;
    }

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).longValue();
        Iterable entries = storage.storageMap.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((LocalStorage.Entry) entry.getValue()).dirty) {
                LocalStorage.Entry value = (LocalStorage.Entry) entry.getValue();
                Object key = entry.getKey();
                value.saveToFile((String) key);
            }
        }
        return Unit.INSTANCE;
    }
}
