package util;

/**
 * A hash set with open addressing and linear probing: keys sit in a power-of-two array (empty
 * slots are null), found from their mixed hash, one slot on at a time. The fields are open so
 * that an owner can search and remove under its own lock (see disposables.CompositeDisposable).
 */
public final class ProbingHashSet<T> {
    private static final int INT_PHI = 0x9E3779B9;
    private static final float LOAD_FACTOR = 0.75f;

    public Object[] keys = new Object[16];
    public int mask = 15;
    public int size;
    private int maxSize = (int) (16 * LOAD_FACTOR);

    /** Spreads the bits of a hash code so that near hashes land apart. */
    public static int mix(int x) {
        int h = x * INT_PHI;
        return h ^ (h >>> 16);
    }

    /** Adds key; false when it is already in the set. */
    public boolean add(T key) {
        int index = mix(key.hashCode()) & mask;
        Object current = keys[index];
        while (current != null) {
            if (current.equals(key)) {
                return false;
            }
            index = (index + 1) & mask;
            current = keys[index];
        }
        keys[index] = key;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /** Empties the slot at index and moves the keys after it that probed past it. */
    public boolean removeEntry(int index, Object[] array, int m) {
        size--;
        for (;;) {
            int last = index;
            index = (index + 1) & m;
            Object current;
            for (;;) {
                current = array[index];
                if (current == null) {
                    array[last] = null;
                    return true;
                }
                int slot = mix(current.hashCode()) & m;
                // Moved back only when its home slot is not between last and index (cyclically).
                if (last <= index ? (last >= slot || slot > index) : (last >= slot && slot > index)) {
                    break;
                }
                index = (index + 1) & m;
            }
            array[last] = current;
        }
    }

    private void rehash() {
        Object[] old = keys;
        int capacity = old.length << 1;
        int m = capacity - 1;
        Object[] array = new Object[capacity];
        for (Object key : old) {
            if (key != null) {
                int index = mix(key.hashCode()) & m;
                while (array[index] != null) {
                    index = (index + 1) & m;
                }
                array[index] = key;
            }
        }
        keys = array;
        mask = m;
        maxSize = (int) (capacity * LOAD_FACTOR);
    }
}
