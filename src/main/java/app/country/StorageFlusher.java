package app.country;

import java.util.Iterator;
import java.util.Map;

import lIl11I11.llIllllI11_2;

import lIl11IlI.llIllll1;

/**
 * Saves every changed entry of the storage to its file.
 */
public final class StorageFlusher extends lIl111ll.lllIllllI1l_2 implements llIllllI11_2 {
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
            // Only changed entries are written. saveToFile clears the flag, so unchanged entries
            // are skipped on later passes until setValue marks them again.
            if (((LocalStorage.Entry) entry.getValue()).dirty) {
                LocalStorage.Entry value = (LocalStorage.Entry) entry.getValue();
                Object key = entry.getKey();
                value.saveToFile((String) key);
            }
        }
        return llIllll1.llllIllllll1;
    }
}
