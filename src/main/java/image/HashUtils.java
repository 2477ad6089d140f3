package image;

/** Steps of a Kotlin data class's hashCode. */
public final class HashUtils {
    private HashUtils() {
    }

    /** (hash + value's hash, 0 for null) * factor: one field added to a running data class hash. */
    public static int combine(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
