package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List helpers under the names the app calls, as Kotlin's collection functions. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element at index, or null when the index is outside the list. */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getItem(List<? extends T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T elementAt(List<? extends T> list, int index) {
        return list.get(index);
    }

    /** The first element, or null for an empty list. */
    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T firstItem(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> T getFirst(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> T first(List<? extends T> list) {
        return firstOrNull(list);
    }

    /** The first n elements, or all of them when there are fewer. */
    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (result.size() >= n) {
                break;
            }
            result.add(item);
        }
        return result;
    }

    /** The elements whose indices lie in the given range, in order. */
    public static <T> List<T> subList(List<? extends T> list, Iterable<Integer> indices) {
        List<T> result = new ArrayList<>();
        for (int index : indices) {
            result.add(list.get(index));
        }
        return result;
    }

    public static <T> List<T> slice(List<? extends T> list, Iterable<Integer> indices) {
        return subList(list, indices);
    }

    public static <T> List<T> copyToMutable(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /** The element at index in iteration order (a set's insertion order, for a LinkedHashSet). */
    public static <T> T elementAt(Iterable<? extends T> iterable, int index) {
        if (iterable instanceof List) {
            return ((List<? extends T>) iterable).get(index);
        }
        int i = 0;
        for (T item : iterable) {
            if (i++ == index) {
                return item;
            }
        }
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }
}
