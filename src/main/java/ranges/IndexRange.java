package ranges;

/**
 * A closed range of array indices, first to last (Kotlin's IntRange as the check-in popup reads
 * it: the bounds as fields). A range whose last is below its first is empty.
 */
public final class IndexRange {
    public final int first;
    public final int last;

    public IndexRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }
}
