/*
 * Static helpers over arrays and lists. The getOrNull and firstOrNull forms return null instead of
 * throwing for a bad index or an empty input. toList copies the array, asItemList wraps it, and
 * the addAll forms append values and report whether the collection changed.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Array helpers under the names the app calls, as Kotlin's array functions. */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    /** The element at index, or null when the index is outside the array. */
    public static <T> T getOrNull(T[] items, int index) {
        // Null also comes back when the slot itself holds null, so a caller cannot tell that from
        // an index out of range.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    public static <T> T getOrNull(List<? extends T> items, int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public static <T> T firstOrNull(T[] items) {
        return items.length == 0 ? null : items[0];
    }

    public static <T> T firstOrNull(List<? extends T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    public static <T> List<T> toList(T[] items) {
        // A copy: the list can grow and shrink, and its changes never reach the array.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> asItemList(T[] items) {
        // Fixed-size view backed by the array: set writes through to it, while add and remove
        // throw.
        return Arrays.asList(items);
    }

    @SafeVarargs
    public static <T> boolean addAll(Collection<? super T> items, T... values) {
        return Collections.addAll(items, values);
    }

    public static <T> boolean addAll(Collection<? super T> items, Iterable<? extends T> values) {
        boolean added = false;
        for (T value : values) {
            // |= rather than || keeps adding after the first success; a set that only receives
            // duplicates returns false.
            added |= items.add(value);
        }
        return added;
    }
}
