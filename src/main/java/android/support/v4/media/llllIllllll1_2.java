package android.support.v4.media;

/**
 * App helpers (filed under this package by the shrinker): the class name of an object appended
 * to a message, and the multiply-add step of the 32-bit limb arithmetic (x * y + carry + z, each
 * an unsigned 32-bit value held in a long).
 */
public final class llllIllllll1_2 {
    private llllIllllll1_2() {
    }

    public static String lllIlllllI1(Object value, StringBuilder message) {
        message.append(value.getClass().getName());
        return message.toString();
    }

    public static long llllIllllll1(long x, long y, long carry, long z) {
        return x * y + carry + z;
    }
}
