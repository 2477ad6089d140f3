/*
 * Builds HashMaps from the first and second fields of KeyValuePairs. of delegates to mapOf, and
 * fromPairs runs the same loop over a List.
 */
package util;

import java.util.HashMap;
import java.util.List;

import pair.KeyValuePair;

/** Builds a map from key-value pairs, as Kotlin's mapOf: a later pair replaces an earlier key. */
public final class MapFactory {
    private MapFactory() {
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> mapOf(KeyValuePair<? extends K, ? extends V>... pairs) {
        // Each call returns a new mutable map, and no pairs give an empty map.
        HashMap<K, V> map = new HashMap<>();
        for (KeyValuePair<? extends K, ? extends V> pair : pairs) {
            // Pairs go in order, so (a,1),(a,2) yields {a=2}.
            map.put(pair.first, pair.second);
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> of(KeyValuePair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    public static <K, V> HashMap<K, V> fromPairs(List<? extends KeyValuePair<? extends K, ? extends V>> pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (KeyValuePair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
