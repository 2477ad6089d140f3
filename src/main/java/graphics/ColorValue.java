package graphics;

/**
 * A colour packed in a long the way the toggle colours are kept: the ARGB int in the upper 32
 * bits (an sRGB colour), the lower bits zero. The instance form wraps one such value so colours
 * can be compared as keys.
 */
public final class ColorValue {
    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }

    public static long pack(int argb) {
        return ((long) argb) << 32;
    }

    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    /**
     * A copy of color with the given alpha, red, green and blue (0..1); each bit of mask (1 alpha,
     * 2 red, 4 green, 8 blue) keeps the colour's own component instead.
     */
    public static long copy(long color, float alpha, float red, float green, float blue, int mask) {
        int argb = argb(color);
        int a = (mask & 1) != 0 ? (argb >>> 24) & 0xFF : Math.round(alpha * 255.0f);
        int r = (mask & 2) != 0 ? (argb >>> 16) & 0xFF : Math.round(red * 255.0f);
        int g = (mask & 4) != 0 ? (argb >>> 8) & 0xFF : Math.round(green * 255.0f);
        int b = (mask & 8) != 0 ? argb & 0xFF : Math.round(blue * 255.0f);
        return pack((a << 24) | (r << 16) | (g << 8) | b);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorValue && ((ColorValue) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }
}
