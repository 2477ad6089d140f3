package units;

/**
 * A text size packed in one long: the unit type in bits 32..39 (0 unspecified, 1 << 32 sp,
 * 2 << 32 em), the magnitude as float bits in the low 32 bits.
 */
public final class PackedUnit {
    private PackedUnit() {
    }

    public static long typeOf(long packed) {
        return packed & 0xFF00000000L;
    }

    public static float magnitudeOf(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }
}
