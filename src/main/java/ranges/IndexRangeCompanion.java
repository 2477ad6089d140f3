package ranges;

/** Holds the empty index range (1..0), as IntRange.Companion.EMPTY does. */
public final class IndexRangeCompanion {
    public static final IndexRangeCompanion INSTANCE = new IndexRangeCompanion();
    public static final IndexRange EMPTY = new IndexRange(1, 0);

    private IndexRangeCompanion() {
    }
}
