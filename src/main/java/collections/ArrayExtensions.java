package collections;

import ranges.IndexRange;

/** Kotlin's array extensions the check-in popup uses: indices and getOrNull. */
public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    /** 0..size-1; empty (0..-1) for an empty array. */
    public static <T> IndexRange indices(T[] array) {
        return new IndexRange(0, array.length - 1);
    }

    /** The element at index, or null when index is outside the array. */
    public static <T> T getOrNull(T[] array, int index) {
        if (index >= 0 && index < array.length) {
            return array[index];
        }
        return null;
    }
}
