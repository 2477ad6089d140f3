package colors;

import graphics.ColorValue;

/**
 * Colour arithmetic on packed colours (see graphics.ColorValue).
 */
public final class ColorMath {
    private ColorMath() {
    }

    /** Relative luminance (0 black .. 1 white) of an sRGB colour, alpha ignored. */
    public static float luminance(long color) {
        int argb = ColorValue.argb(color);
        double r = linear(((argb >>> 16) & 0xFF) / 255.0);
        double g = linear(((argb >>> 8) & 0xFF) / 255.0);
        double b = linear((argb & 0xFF) / 255.0);
        return (float) (0.2126 * r + 0.7152 * g + 0.0722 * b);
    }

    private static double linear(double channel) {
        return channel <= 0.04045 ? channel / 12.92 : Math.pow((channel + 0.055) / 1.055, 2.4);
    }
}
