package util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's in-place list functions under the names the app calls: the removing ones take out
 * every element for which the predicate answers true, the adding ones append an array, and the
 * first-element ones take the head of the list out.
 */
public final class ItemListSetter {
    private ItemListSetter() {
    }

    public static <T> boolean removeAll(Collection<T> items, Function1<? super T, ?> predicate) {
        boolean removed = false;
        for (Iterator<T> it = items.iterator(); it.hasNext(); ) {
            if (Boolean.TRUE.equals(predicate.invoke(it.next()))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static <T> boolean removeIf(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    public static <T> boolean removeMatching(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    public static <T> boolean filter(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    public static <T> boolean forEach(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    public static <T> boolean applyEach(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    public static <T> boolean addListener(Collection<T> items, Function1<? super T, ?> predicate) {
        return removeAll(items, predicate);
    }

    @SafeVarargs
    public static <T> boolean setItems(Collection<? super T> items, T... values) {
        return Collections.addAll(items, values);
    }

    @SafeVarargs
    public static <T> boolean fill(Collection<? super T> items, T... values) {
        return Collections.addAll(items, values);
    }

    /** Takes out and returns the first element; the list must not be empty. */
    public static <T> T selectFirst(List<T> items) {
        return items.remove(0);
    }

    /** Takes out and returns the first element, or null for an empty list. */
    public static <T> T pollFirst(List<T> items) {
        return items.isEmpty() ? null : items.remove(0);
    }

    /** Drops the oldest (first) element. */
    public static <T> T trimToLimit(List<T> items) {
        return items.remove(0);
    }
}
