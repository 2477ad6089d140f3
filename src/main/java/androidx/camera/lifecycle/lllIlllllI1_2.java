package androidx.camera.lifecycle;

/**
 * App helper (filed under this package by the shrinker): the wall clock in milliseconds.
 */
public final class lllIlllllI1_2 {
    private lllIlllllI1_2() {
    }

    public static long lllIlllll1() {
        return System.currentTimeMillis();
    }
}
