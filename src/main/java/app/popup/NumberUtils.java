package app.popup;

import kotlin.math.MathKt;

/**
 * Rounding of layout sizes to whole pixels (Kotlin's Float.roundToInt: half up, NaN refused).
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        return MathKt.roundToInt(value);
    }
}
