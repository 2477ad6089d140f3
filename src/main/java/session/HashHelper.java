package session;

/**
 * One step of a data class hashCode: adds a float's bits to the running hash, then multiplies.
 */
public final class HashHelper {
    private HashHelper() {
    }

    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.floatToIntBits(value)) * multiplier;
    }
}
