package androidx.lifecycle;

import java.util.LinkedHashMap;

/**
 * An app helper that R8 filed under this package (it is not a lifecycle class): a map sized for
 * a known number of entries (LazyMapProvider fills one per provider).
 */
public final class SizedMaps {
    private SizedMaps() {
    }

    /**
     * An empty insertion-ordered map whose table holds expectedSize entries without growing
     * (default load factor 0.75).
     */
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1 : (int) Math.min((long) (expectedSize / 0.75f) + 1L, Integer.MAX_VALUE);
        return new LinkedHashMap<>(capacity);
    }
}
