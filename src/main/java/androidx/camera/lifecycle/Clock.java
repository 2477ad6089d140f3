package androidx.camera.lifecycle;

/**
 * App helper (filed under this package by the shrinker): the wall clock in milliseconds.
 */
public final class Clock {
    private Clock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
